/*
 * Handles the no choice by simulating a click on the fragment's _to_list ImageView, so that view's
 * own listener decides what follows.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import android.widget.ImageView
import com.velmebex.express.ph.R

internal class PrePrintReceiptNo(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // requireView throws IllegalStateException if the fragment has no view at click time.
        fragment.requireView().findViewById<ImageView>(R.id._to_list).performClick()
    }
}

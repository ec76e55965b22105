/*
 * Handles PrePrintReceiptAlert's yes choice by calling the fragment's confirmPrePrint and ignores
 * the dialog.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal class PrePrintReceiptYes(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.confirmPrePrint()
    }
}

package com.velmebex.express.order.batch

import android.content.DialogInterface
import android.widget.ImageView
import app.resources.ResourceIds

internal class PrePrintReceiptNo(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Answering no simulates a tap on the list button, running its click handler.
        fragment.requireView().findViewById<ImageView>(ResourceIds.ViewIds._to_list).performClick()
    }
}

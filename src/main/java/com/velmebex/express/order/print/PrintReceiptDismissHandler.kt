/*
 * A dismiss callback with an empty body, so dismissing the dialog triggers no extra work.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object PrintReceiptDismissHandler : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
    }
}

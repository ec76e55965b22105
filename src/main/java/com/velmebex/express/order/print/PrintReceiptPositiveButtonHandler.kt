/*
 * A positive-button callback with an empty body, so pressing confirm runs no extra code.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object PrintReceiptPositiveButtonHandler : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
    }
}

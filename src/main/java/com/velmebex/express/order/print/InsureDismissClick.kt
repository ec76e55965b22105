/*
 * Cancel button handler for the insurance alert; it only dismisses the dialog.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object InsureDismissClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

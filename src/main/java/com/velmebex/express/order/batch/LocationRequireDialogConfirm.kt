/*
 * Click handler that calls the fragment's prePrintReceiptWithPermissionCheck when pressed and
 * ignores the dialog argument.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal class LocationRequireDialogConfirm(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.prePrintReceiptWithPermissionCheck()
    }
}

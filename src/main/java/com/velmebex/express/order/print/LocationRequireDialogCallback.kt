/*
 * Dialog callback that, whatever the dialog, re-enters the held fragment's permission-checked
 * print preparation.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal class LocationRequireDialogCallback(private val fragment: BasePrintOrderFragment) : (DialogInterface) -> Unit {
    override operator fun invoke(it: DialogInterface) {
        fragment.prePrintReceiptWithPermissionCheck()
    }
}

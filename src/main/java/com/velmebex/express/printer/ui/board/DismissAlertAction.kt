/*
 * Dialog button handler that only dismisses the dialog it is called with.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface

internal class DismissAlertAction : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        it.dismiss()
    }
}

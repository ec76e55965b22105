/*
 * Stateless dialog callback that simply dismisses whichever dialog it is handed.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object DismissDialogCallback : (DialogInterface) -> Unit {
    override operator fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

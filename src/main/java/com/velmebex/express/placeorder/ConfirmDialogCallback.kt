/*
 * Dialog button handler whose invoke has an empty body, so it takes no action of its own.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface

internal object ConfirmDialogCallback : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

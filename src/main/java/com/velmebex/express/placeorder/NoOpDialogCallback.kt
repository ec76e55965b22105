/*
 * Dialog callback with an empty body, used where a button needs no action.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface

internal object NoOpDialogCallback : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

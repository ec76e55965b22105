/*
 * No-op cancel handler for the save prompt, which ignores the dialog.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object OnViewPreparedSaveCancelClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {}
}

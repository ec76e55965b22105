/*
 * No-op cancel handler for the clear prompt, which ignores the dialog.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object OnViewPreparedClearCancelClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {}
}

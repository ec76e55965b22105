/*
 * Stateless dialog callback that does nothing. ContentTooLongAlert uses it for its confirm button.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface

/**
 * 空回调
 */
internal object NoOpDialogListener : (DialogInterface) -> Unit {

    override fun invoke(di: DialogInterface) {}
}

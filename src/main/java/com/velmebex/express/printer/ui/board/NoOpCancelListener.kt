/*
 * Stateless dialog callback that ignores its dialog and does nothing.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface

/**
 * 空回调
 */
internal object NoOpCancelListener : (DialogInterface) -> Unit {

    override fun invoke(di: DialogInterface) {

    }
}

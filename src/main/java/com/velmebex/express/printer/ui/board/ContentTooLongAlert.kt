/*
 * Fills an alert builder with the fragment's "content too long" message and a confirm button whose
 * listener does nothing.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import com.velmebex.express.ph.R

/**
 * 内容太长，提示弹窗
 *
 * @param fragment 父级Fragment
 */
internal class ContentTooLongAlert(private val fragment: PrintBoardFragment) : (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        val string = fragment.getString(R.string.input_content_too_long)
        alert.message = string
        alert.positiveButton(R.string.confirm, NoOpDialogListener)
    }
}

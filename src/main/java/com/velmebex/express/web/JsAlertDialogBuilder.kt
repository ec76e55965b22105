/*
 * Adds two buttons to the builder for a JS dialog: the negative one cancels the JsResult and the
 * positive one confirms it.
 */
package com.velmebex.express.web

import android.content.DialogInterface
import android.webkit.JsResult
import androidx.appcompat.app.AlertDialog

/** JS alert 对话框的 Builder —— 取消/确认按钮。 */
internal class JsAlertDialogBuilder(private val result: JsResult?) : (AlertDialog.Builder) -> Unit {
    override fun invoke(alert: AlertDialog.Builder) {
        // With a null result, both buttons only close the dialog.
        alert.setNegativeButton(R.string.web_ssl_cancel) { dialog: DialogInterface?, which: Int -> result?.cancel() }
        alert.setPositiveButton(R.string.web_ssl_confirm) { dialog: DialogInterface?, which: Int -> result?.confirm() }
    }
}

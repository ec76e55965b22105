/*
 * Adds a single positive button that confirms the JsResult; this builder sets no button that
 * cancels it.
 */
package com.velmebex.express.web

import android.content.DialogInterface
import android.webkit.JsResult
import androidx.appcompat.app.AlertDialog

/** JS confirm 对话框的 Builder：仅显示确认按钮。 */
internal class JsConfirmDialogBuilder(private val result: JsResult?) : (AlertDialog.Builder) -> Unit {
    override fun invoke(alert: AlertDialog.Builder) {
        alert.setPositiveButton(R.string.web_ssl_confirm) { dialog: DialogInterface?, which: Int -> result?.confirm() }
    }
}

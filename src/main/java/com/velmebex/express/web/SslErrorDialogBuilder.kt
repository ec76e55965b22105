/*
 * Puts two buttons on the dialog shown for an SSL error: cancel stops the load through the
 * SslErrorHandler, and confirm continues loading despite the certificate error.
 */
package com.velmebex.express.web

import android.content.DialogInterface
import android.webkit.SslErrorHandler
import androidx.appcompat.app.AlertDialog

/**
 * 用于在 WebView SSL 证书校验失败时弹出 AlertDialog 的回调：
 * 配置取消（取消加载）和确认（继续加载）操作。
 */
internal class SslErrorDialogBuilder(private val handler: SslErrorHandler?) : (AlertDialog.Builder) -> Unit {
    override fun invoke(alert: AlertDialog.Builder) {
        alert.setNegativeButton(R.string.web_ssl_cancel) { dialog: DialogInterface?, which: Int -> handler?.cancel() }
        alert.setPositiveButton(R.string.web_ssl_confirm) { dialog: DialogInterface?, which: Int -> handler?.proceed() }
    }
}

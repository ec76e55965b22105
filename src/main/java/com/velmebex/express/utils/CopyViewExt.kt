/*
 * Gives a CopyTextView a copy callback that puts fixed text on the system clipboard as plain text,
 * reports an analytics event and shows a success toast.
 */
package com.velmebex.express.utils

import app.analytics.AccountReporter
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.velmebex.widget.copytext.CopyTextView
import com.velmebex.express.ph.R
import toast.ToastUtils

fun CopyTextView.setDefCopyAfter(copyText: String) {
    setCopyCallback {
        val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The text is taken when this is set up; it is not read from the view when the callback
        // runs.
        val clipData = ClipData.newPlainText("copy text", copyText)
        clipboardManager.setPrimaryClip(clipData)
        AccountReporter.report(context, "A0001_copybtn_click")
        ToastUtils.userToast(context, context.getString(R.string.copy_success))
    }
}

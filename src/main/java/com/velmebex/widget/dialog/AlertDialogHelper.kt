/*
 * Creates an AlertDialog.Builder, setting the title and the message only when each is non-empty.
 * The optional receiver lambda then configures the builder, which is returned without being shown.
 */
package com.velmebex.widget.dialog

import android.content.Context
import android.text.TextUtils

import androidx.appcompat.app.AlertDialog

/**
 * 构建带可选标题与内容的 AlertDialog.Builder
 */
object AlertDialogHelper {
    fun alert(context: Context, message: String, title: String, callback: (AlertDialog.Builder.() -> Unit)? = null): AlertDialog.Builder {
        val builder= AlertDialog.Builder(context)
        if (!TextUtils.isEmpty(title)){
            builder.setTitle(title)
        }
        if (!TextUtils.isEmpty(message)){
            builder.setMessage(message)
        }
        callback?.let { it(builder) }
        return builder
    }
}

/*
 * Takes the dialog and leaves it untouched, so this callback neither dismisses nor changes it.
 */
package com.velmebex.express.printer.ui.preview

import android.content.DialogInterface

/**
 * 相机权限请求弹框的回调
 */
internal object IgnoreDialogCallback : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        // 不做处理
    }
}

/*
 * Dismisses the dialog passed in; it holds no state, so one shared object can serve any such
 * prompt.
 */
package com.velmebex.express.printer.ui.preview

import android.content.DialogInterface

/**
 * 读写存储权限不再询问时，提示框的关闭回调
 */
internal object DismissStorageDialogCallback : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss();
    }
}

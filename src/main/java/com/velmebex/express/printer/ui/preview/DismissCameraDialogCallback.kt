/*
 * Dismisses whichever dialog it is given; it keeps no state, so the single object serves every
 * call.
 */
package com.velmebex.express.printer.ui.preview

import android.content.DialogInterface

/**
 * 相机权限不再询问时，提示框的关闭回调
 */
internal object DismissCameraDialogCallback : (DialogInterface) -> Unit {

    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss();
    }
}

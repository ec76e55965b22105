/*
 * Dialog callback that only dismisses the dialog it is given.
 */
package com.velmebex.common.evaluate

import android.content.DialogInterface

private object CameraPermissionNeverAskDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

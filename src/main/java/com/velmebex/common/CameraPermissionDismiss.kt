/*
 * A dialog callback whose only action is dismissing the dialog it is handed.
 */
package com.velmebex.common

import android.content.DialogInterface

/**
 * 授权拒绝
 *
 */
internal class CameraPermissionDismiss : Function1<DialogInterface, Unit> {
    override fun invoke(dialog: DialogInterface) {
        dialog.dismiss()
    }
}

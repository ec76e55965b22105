/*
 * Shared setup step that stops a ProgressDialog from closing on an outside touch.
 */
package com.velmebex.express.suggestion

import android.app.ProgressDialog

internal object ProgressDialogSetup : (ProgressDialog) -> Unit {
    override operator fun invoke(dialog: ProgressDialog) {
        dialog.setCanceledOnTouchOutside(false)
    }
}

/*
 * Dialog callback that does nothing with the dialog it receives.
 */
package com.velmebex.common.evaluate

import android.content.DialogInterface

private object CameraRequireDialogNoop : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}

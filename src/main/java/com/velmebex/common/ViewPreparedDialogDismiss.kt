/*
 * A dialog callback that does nothing except dismiss the dialog it receives.
 */
package com.velmebex.common

import android.content.DialogInterface

internal class ViewPreparedDialogDismiss : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) = dialog.dismiss()
}

/*
 * No-op click handler used by the call-N alert, so confirming just closes the dialog.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal object IgnoreDialogClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
    }
}

/*
 * A dismiss listener that ignores the dialog it receives.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal object NoOpDismissListener : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {}
}

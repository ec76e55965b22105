/*
 * Click handler with an empty body, passed as ResetPrintStatusDialog's cancel action.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object DismissDialogCancel : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

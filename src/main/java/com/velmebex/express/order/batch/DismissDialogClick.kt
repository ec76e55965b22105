/*
 * Click handler with an empty body, passed as ConfirmAddressAlert's confirm action.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object DismissDialogClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

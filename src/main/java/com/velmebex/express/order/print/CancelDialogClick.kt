/*
 * Empty dialog click handler; LocationDialogAlert passes it as the cancel button action.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object CancelDialogClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

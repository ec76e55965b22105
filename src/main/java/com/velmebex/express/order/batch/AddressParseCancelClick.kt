/*
 * Ignores the dialog it receives, so this cancel button does nothing except what the dialog itself
 * does.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object AddressParseCancelClick : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {}
}

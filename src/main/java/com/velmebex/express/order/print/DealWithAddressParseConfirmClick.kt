/*
 * Empty click handler used as the confirm button of the address parse alert.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object DealWithAddressParseConfirmClick : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
    }
}

/*
 * A shared click handler that does nothing, used for the not-supported confirm button.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface

internal object PrinterNotSupportedListener : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) = Unit
}

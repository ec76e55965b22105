/*
 * Fills an Anko alert builder with the printer-not-supported message and a confirm button. The
 * button's listener does nothing, so pressing it only closes the dialog.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class PrinterNotSupportedAlert(private val fragment: BasePrintOrderFragment) :
        (AlertBuilder<DialogInterface>) -> Unit {
    override operator fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.message = fragment.getString(R.string.printer_not_support)
        alert.positiveButton(fragment.getString(R.string.confirm), PrinterNotSupportedListener)
    }
}

/*
 * Sets the printer-not-supported message and a confirm button on the alert builder. The confirm
 * button's listener does no work of its own, so pressing it just closes the dialog.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

import com.velmebex.express.ph.R

import org.jetbrains.anko.AlertBuilder

internal class PrinterNotSupportedAlert(private val fragment: BaseBatchPrintFragment) : (AlertBuilder<out DialogInterface>) -> Unit {

  override fun invoke(it: AlertBuilder<out DialogInterface>) {
    it.message = fragment.getString(R.string.printer_not_support)
    it.positiveButton(fragment.getString(R.string.confirm), PrinterNotSupportedConfirmListener)
  }
}

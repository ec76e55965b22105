/*
 * Chooses the next printer step from the report list: a match with the stored last device starts a
 * printer search, otherwise the connect screen opens.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.PrinterStorage

internal class PrintReportCallback(private val fragment: BaseBatchPrintFragment) : (Int, String, MutableList<PrintReportData>) -> Unit {

  override fun invoke(code: Int, msg: String, data: MutableList<PrintReportData>) {
    // Without a stored last device, the callback returns and does nothing.
    val bluetoothDevice = PrinterStorage.lastDevice ?: return
    val exist = data.any {
      // Both name and MAC must match, so an entry with the same name but a different address does
      // not count.
      it.printer_name == bluetoothDevice.name && it.mac_address == bluetoothDevice.address
    }
    if (exist) {
      fragment.startSearchPrinterWithPermissionCheck()
    } else {
      fragment.startPrinterConnectActivity()
    }
  }
}

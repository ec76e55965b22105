/*
 * After a short suspension, sends a print report for the given Bluetooth printer, but only if the
 * fragment's printed count equals its print data size.
 */
package com.velmebex.express.order.batch

import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.BluetoothPrinter
import kotlinx.coroutines.delay

internal class PrintReportAfterDelay(private val fragment: BaseBatchPrintFragment, private val printer: BluetoothPrinter) {

    // Reports the printer once every order of the batch has been printed
    suspend fun run() {
        // The check runs 100 ms after run() is called, and delay suspends the coroutine rather
        // than blocking the thread.
        delay(100L)
        // Requires exact equality: 3 printed of 3 reports, while 2 of 3, or any count past the
        // size, sends nothing.
        if (fragment.printedCount == fragment.mPrintData.size) {
            fragment.getPrintViewModel().printReport(PrintReportData(printer.name, DeviceProfile.getInstance().clientId, printer.address))
        }
    }
}

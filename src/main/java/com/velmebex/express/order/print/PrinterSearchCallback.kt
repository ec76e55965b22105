/*
 * Checks whether the previously connected printer is in the received list, then either starts a
 * device search or opens printer management.
 */
package com.velmebex.express.order.print

import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.PrinterStorage

internal class PrinterSearchCallback(private val fragment: BasePrintOrderFragment) :
    (Int, String, List<PrintReportData>) -> Unit {
    override fun invoke(code: Int, msg: String, result: List<PrintReportData>) {
        val lastConnectedPrinter = PrinterStorage.lastDevice
        // With no stored last device, the callback does nothing.
        lastConnectedPrinter?.run {
            /// 之前连接过打印机
            val lastConnectedPrinterIsSupported = result.run {
                any {
                    // Both name and MAC must match; e.g. a stored printer with the right name but
                    // another address counts as unsupported, as does any printer when the list is
                    // empty.
                    it.printer_name == name &&
                            it.mac_address == address
                }
            }
            if (lastConnectedPrinterIsSupported) {
                /// 如果之前连接过的打印机设备支持当前运单打印，那么就搜索合适的设备
                fragment.startSearchPrinterWithPermissionCheck()
            } else {
                /// 如果之前连接过的打印机设备不支持当前运单打印，那么进入打印机管理页面，由用户手动选择连接打印机设备
                fragment.startPrinterConnectActivity()
            }
        }
    }
}

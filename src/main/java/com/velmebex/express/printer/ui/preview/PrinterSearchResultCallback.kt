/*
 * Checks a printer search report against the stored last device and picks the next step: search
 * for printers again if it is listed, otherwise reopen the connect screen.
 */
package com.velmebex.express.printer.ui.preview

import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.PrinterStorage

internal class PrinterSearchResultCallback(private val fragment: PrintPreviewSeniorFragment) :
    (Int, String, List<PrintReportData>) -> Unit {
    /**
     * Code and message are ignored, and with no stored device the method does nothing, whatever
     * the list holds.
     */
    override fun invoke(code: Int, message: String, result: List<PrintReportData>) {
        var devices = PrinterStorage.lastDevice
        if (null != devices) {
            // A match needs both printer_name equal to name and mac_address equal to address, so
            // the same name with another address counts as no match; an empty list gives false.
            val connected =
                result.any { it.printer_name == devices.name && it.mac_address == devices.address }
            // 如果结果中有上次记录的蓝牙打印机，那么开始搜索打印机，否则进入蓝牙页面重新选择
            if (connected) {
                fragment.startSearchPrinterWithPermissionCheck()
            } else {
                fragment.startPrinterConnectActivity()
            }
        }
    }
}

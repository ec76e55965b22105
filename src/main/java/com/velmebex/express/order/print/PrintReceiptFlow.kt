/*
 * Renders one order's receipt template to a bitmap, sends it to the printer and shows a loading
 * indicator for the whole run. If printing succeeds and the chosen device's name starts with
 * "FlashToy", it saves that device, unregisters the fragment's Bluetooth receiver and reports the
 * print. It then waits three seconds before hiding the loader. If printing fails, it reads the
 * printer status and shows an alert: either the cover is open or resources are low.
 */
package com.velmebex.express.order.print

import android.widget.TextView
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.enterpriseuser.task.MeowResData
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.ph.R
import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.receiver.PrinterStorage
import kotlinx.coroutines.delay
import org.jetbrains.anko.alert

internal class PrintReceiptFlow(val fragment: BasePrintOrderFragment, val meowResData: MeowResData) {
    suspend fun run() {
        fragment.showLoading()
        val printBitmap = fragment.mPrintOrderBiz.getPrintTemplateBitmap(fragment.requireContext(), meowResData)
        // If no bitmap can be rendered, the flow hides the loader and stops without showing any
        // message.
        if (printBitmap == null) {
            fragment.dismissLoading()
            return
        }
        if (VelmeBexPrinter.printContent(
                isCheckStatus = true,
                byPrintBlock = PrintResultAction(printBitmap),
                printPPBlock = PrintBitmapCallback(printBitmap))) {
            fragment.mBluetoothDevice?.let { bluetoothDevice ->
                // upload print report
                if (bluetoothDevice.name.startsWith("FlashToy")) {
                    PrinterStorage.saveLastDevice(bluetoothDevice)
                    fragment.mBluetoothPrinterReceiver.unregister(fragment.requireContext())
                    fragment.printViewModel.printReport(PrintReportData(
                            bluetoothDevice.name,
                            DeviceProfile.getInstance().clientId,
                            bluetoothDevice.address))
                }
            }
            // The loader stays up for 3000 ms after a successful print and is hidden only then.
            delay(3000)
            fragment.dismissLoading()
            return
        }
        val deviceIsFlashToy = VelmeBexPrinter.deviceIsFlashToy(fragment.mBluetoothDevice?.name)
        // The Boolean in status.first decides how status.second is read: as a bit mask or as a
        // whole code.
        val status = VelmeBexPrinter.printerStatus(deviceIsFlashToy)

        fragment.dismissLoading()

        // No alert is shown if the fragment has no view or the view has no print button.
        if (fragment.view?.findViewById<TextView>(R.id.printReceipt) == null) return

        // status bit 0x02, or status code 0x06, means the cover is open; anything else is low resource
        val msg = when {
            status.first -> {
                // For example, 0x03 has bit 0x02 set and gives the cover message, while 0x01 gives
                // low resource.
                fragment.getString(if ((status.second.toInt() and 0x02) == 0x02) R.string.device_cover_opened else R.string.device_low_resource)
            }
            else -> {
                // Only an exact value of 0x06 means the cover is open; 0x07, for example, gives
                // low resource.
                fragment.getString(if (status.second.toInt() == 0x06) R.string.device_cover_opened else R.string.device_low_resource)
            }
        }
        fragment.requireActivity().alert(msg, fragment.getString(R.string.printer_status_error)) {
            positiveButton(R.string.confirm) {}
        }.show()
    }
}

/*
 * Reacts to a connection reset result: on success it stops Bluetooth discovery and then
 * disconnects the printer, and on failure it saves null as the last device.
 */
package com.velmebex.express.printer.ui.preview

import android.bluetooth.BluetoothAdapter
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.receiver.PrinterStorage

internal object ConnectionResetCallback : (Int, String, Boolean) -> Unit {

    /**
     * Code and message are ignored; only the success flag picks the branch.
     */
    override fun invoke(code: Int, message: String, success: Boolean) {
        if (success) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery();
            VelmeBexPrinter.disconnect();
        } else {
            PrinterStorage.saveLastDevice(null);
        }
    }
}

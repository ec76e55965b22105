/*
 * Handles a printer connection result: if connected, it stops Bluetooth discovery on the default
 * adapter and then disconnects the printer; otherwise it clears the saved last device.
 */
package com.velmebex.express.order.print

import android.bluetooth.BluetoothAdapter
import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.receiver.PrinterStorage

internal object PrinterDisconnectCallback : (Int, String, Boolean) -> Unit {
    /**
     * code and msg are ignored; only the connected flag picks the branch.
     */
    override fun invoke(code: Int, msg: String, connected: Boolean) {
        if (connected) {
            BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
            VelmeBexPrinter.disconnect()
        } else {
            PrinterStorage.saveLastDevice(null)
        }
    }
}

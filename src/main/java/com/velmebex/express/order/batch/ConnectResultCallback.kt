/*
 * Reacts to a printer connect result: success stops Bluetooth discovery and disconnects the
 * printer, while failure clears the stored last device.
 */
package com.velmebex.express.order.batch

import android.bluetooth.BluetoothAdapter

import com.velmebex.express.order.VelmeBexPrinter
import com.velmebex.express.printer.receiver.PrinterStorage

internal object ConnectResultCallback : (Int, String, Boolean) -> Unit {
  override fun invoke(code: Int, msg: String, success: Boolean) {
    if (success) {
      BluetoothAdapter.getDefaultAdapter().cancelDiscovery()
      VelmeBexPrinter.disconnect()
    } else {
      PrinterStorage.saveLastDevice(null)
    }
  }
}

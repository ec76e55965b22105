/*
 * Connects to the fragment's selected Bluetooth device; the !! throws if no device is set yet.
 */
package com.velmebex.express.order.print

import com.velmebex.express.order.VelmeBexPrinter

internal class PrinterConnector(private val fragment: BasePrintOrderFragment) {
    suspend fun connect(): Boolean =
            VelmeBexPrinter.connectDevice(fragment.mBluetoothDevice!!)
}

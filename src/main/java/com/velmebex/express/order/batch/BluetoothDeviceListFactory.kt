/*
 * Each call returns a new, empty mutable list for collecting Bluetooth printers.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.printer.receiver.BluetoothPrinter

internal object BluetoothDeviceListFactory : () -> MutableList<BluetoothPrinter> {

  override fun invoke(): MutableList<BluetoothPrinter> = mutableListOf()
}

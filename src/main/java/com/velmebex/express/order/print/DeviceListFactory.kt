/*
 * Singleton factory returning a fresh, empty mutable list of BluetoothPrinter on every call.
 */
package com.velmebex.express.order.print

import com.velmebex.express.printer.receiver.BluetoothPrinter

internal object DeviceListFactory : () -> MutableList<BluetoothPrinter> {
    override fun invoke(): MutableList<BluetoothPrinter> {
        return ArrayList()
    }
}

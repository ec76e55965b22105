/*
 * Produces a new empty mutable list of Bluetooth printers on each call, so no two calls share a
 * list.
 */
package com.velmebex.express.printer.ui.preview

import com.velmebex.express.printer.receiver.BluetoothPrinter

/**
 * 设备列表工厂
 */
internal object DeviceListFactory: () -> MutableList<BluetoothPrinter> {

    override fun invoke(): MutableList<BluetoothPrinter> {
        return mutableListOf()
    }
}

/*
 * Connects to the fragment's chosen Bluetooth device on the IO dispatcher and returns the connect
 * call's Boolean result.
 */
package com.velmebex.express.order.print

import com.velmebex.express.order.VelmeBexPrinter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.withContext

suspend fun BasePrintOrderFragment.connectFoundDevice(): Boolean {
    return withContext(currentCoroutineContext() + Dispatchers.IO) {
        // Throws if mBluetoothDevice is still null.
        val bluetoothDevice = mBluetoothDevice!!
        VelmeBexPrinter.connectDevice(bluetoothDevice)
    }
}

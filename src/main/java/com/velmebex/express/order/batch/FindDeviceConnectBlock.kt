/*
 * Connects to the fragment's selected Bluetooth device and returns the result; mBluetoothDevice
 * must be non-null.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.order.VelmeBexPrinter

internal class FindDeviceConnectBlock(private val fragment: BaseBatchPrintFragment) {

  suspend operator fun invoke() = VelmeBexPrinter
      .connectDevice(fragment.mBluetoothDevice!!)
}

/*
 * Suspends while the printer connects to the fragment's selected Bluetooth device.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.order.VelmeBexPrinter

internal class ConnectPrinterBlock(private val fragment: BaseBatchPrintFragment) {

  /**
   * mBluetoothDevice must be set beforehand, or the !! throws.
   */
  suspend operator fun invoke() = VelmeBexPrinter
      .connectDevice(fragment.mBluetoothDevice!!)
}

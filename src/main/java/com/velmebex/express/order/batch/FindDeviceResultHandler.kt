/*
 * Runs the device connect on the IO dispatcher and then, back in the calling context, continues
 * only on success.
 */
package com.velmebex.express.order.batch

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import kotlin.coroutines.coroutineContext

internal class FindDeviceResultHandler(private val fragment: BaseBatchPrintFragment) {

  suspend operator fun invoke() {
    val found = withContext(coroutineContext + Dispatchers.IO) {
      FindDeviceConnectBlock(fragment)()
    }
    if (found) {
      // On success, it unregisters the printer receiver and moves on to printing the receipt
      // behind a permission check.
      fragment.mBluetoothPrinterReceiver.unregister(fragment.requireContext())
      fragment.prePrintReceiptWithPermissionCheck()
    }
  }
}

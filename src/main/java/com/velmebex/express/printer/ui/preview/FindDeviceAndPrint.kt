/*
 * Connects the fragment's selected printer on the IO dispatcher and, back in the caller's context,
 * stops the Bluetooth broadcast receiver and starts finding a device and printing with the current
 * print settings.
 */
package com.velmebex.express.printer.ui.preview

import com.velmebex.express.order.VelmeBexPrinter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun CoroutineScope.findDeviceAndPrint(fragment: PrintPreviewSeniorFragment) {
    var connected = withContext(
        coroutineContext + Dispatchers.IO
    ) {
        VelmeBexPrinter.connectDevice(fragment.connectedPrinter!!);
    }
    // On a failed connection nothing more happens and the receiver stays registered.
    if (connected) {
        fragment.mBluetoothPrinterReceiver.unregister(fragment.requireContext());
        fragment.findBlueDeviceAndPrintWithPermissionCheck(fragment.printSetting());
    }
}

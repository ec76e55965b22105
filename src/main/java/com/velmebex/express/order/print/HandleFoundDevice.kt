/*
 * After a successful connection, stops the printer receiver and continues to printing; on failure
 * nothing happens.
 */
package com.velmebex.express.order.print

suspend fun BasePrintOrderFragment.handleFoundDevice() {
    if (connectFoundDevice()) {
        mBluetoothPrinterReceiver.unregister(requireContext())
        prePrintReceiptWithPermissionCheck()
    }
}

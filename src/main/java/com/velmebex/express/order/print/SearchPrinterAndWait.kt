/*
 * Shows loading, waits five seconds without blocking the thread, then opens printer management
 * only if no device was collected meanwhile.
 */
package com.velmebex.express.order.print

import kotlinx.coroutines.delay

suspend fun BasePrintOrderFragment.searchPrinterAndWait() {
    showLoading()
    delay(5000)
    /// 如果没有匹配的设备那就直接进入打印机管理页面
    if (mBluetoothDeviceList.isEmpty()) {
        startPrinterConnectActivity()
    }
    dismissLoading()
}

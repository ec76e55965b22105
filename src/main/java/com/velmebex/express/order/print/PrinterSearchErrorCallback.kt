/*
 * Error callback that opens printer management for any failure, including a null throwable.
 */
package com.velmebex.express.order.print

internal class PrinterSearchErrorCallback(private val fragment: BasePrintOrderFragment) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        //请求接口报错 直接进入打印机管理页面
        fragment.startPrinterConnectActivity()
    }
}

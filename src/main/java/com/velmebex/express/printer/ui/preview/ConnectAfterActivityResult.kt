/*
 * Connects the fragment's connectedPrinter when invoked and returns the result of the connect
 * call; connectedPrinter must already be set, or the !! throws.
 */
package com.velmebex.express.printer.ui.preview

import com.velmebex.express.order.VelmeBexPrinter

/**
 * 页面返回后连接选中的打印机
 */
internal class ConnectAfterActivityResult(private val fragment: PrintPreviewSeniorFragment) {


    operator fun invoke(): Boolean {
        return VelmeBexPrinter.connectDevice(fragment.connectedPrinter!!);
    }
}

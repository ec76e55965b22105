/*
 * Error callback that calls the fragment's startPrinterConnectActivity for any throwable,
 * including null, without inspecting it.
 */
package com.velmebex.express.order.batch

internal class StartPrinterConnectOnError(private val fragment: BaseBatchPrintFragment) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.startPrinterConnectActivity()
    }
}

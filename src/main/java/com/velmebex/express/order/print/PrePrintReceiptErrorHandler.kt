/*
 * An error callback that ignores the failed request's code and message and proceeds to
 * submitPrint.
 */
package com.velmebex.express.order.print

internal class PrePrintReceiptErrorHandler(
    private val fragment: BasePrintOrderFragment
) : (Int, String) -> Unit {

    override fun invoke(code: Int, message: String) {
        fragment.submitPrint()
    }
}

/*
 * Error handler for the SLA lookup that clears the order's SLA info and stores the returned
 * message on the fragment.
 */
package com.velmebex.express.order.print

internal class SlaErrorCallback(private val fragment: BasePrintOrderFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.printOrderData.speedSLAInfo = null
        fragment.slaErrorMessage = message
    }
}

/*
 * Failure handler for the SLA lookup that clears the SLA info and keeps the error's message, which
 * is null when no error is given.
 */
package com.velmebex.express.order.print

internal class SlaFailureCallback(private val fragment: BasePrintOrderFragment) : (Throwable?) -> Unit {
    override fun invoke(error: Throwable?) {
        fragment.printOrderData.speedSLAInfo = null
        fragment.slaErrorMessage = error?.message
    }
}

/*
 * Reacts to the insurance checkbox. Checking it requests an insurance calculation for the stored
 * goods amount. Unchecking it zeroes and unchecks the insured service row, clears apply's status,
 * drops the goods description for non-air orders and recomputes the price.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout

internal class InsuranceCheckCallback(
    private val fragment: BasePlaceOrderFragment,
    private val numCogsAmount: Long
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.calculateInsure(numCogsAmount)
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).apply {
                setCheck(false)
                setParams(0, 0L)
            }
            fragment.apply?.clearStatus()
            // orderData and airTransport must both be non-null here; otherDesc survives only for
            // air transport orders.
            if (!fragment.orderData!!.airTransport!!) {
                fragment.orderData!!.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

/*
 * Reacts to the insurance switch. Turning it on asks the fragment to price insurance for the
 * amount given at construction. Turning it off unchecks the insured tab, zeroes its values and
 * recalculates the fee.
 */
package com.velmebex.express.placeorder

import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.express.ph.R

class InsuranceSwitchCallback(
    private val fragment: ServiceAndChargeFragment,
    private val numCogsAmount: Long
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.calculateInsure(numCogsAmount)
        } else {
            fragment.requireView()
                .findViewById<ServicesTabLayout>(R.id.serviceInsured)
                .setCheck(false)
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                .setParams(0, 0)
            // When air transport is false or unset, the other-article description is cleared; with
            // no order, the safe call skips the assignment.
            if (fragment.placeOrder?.airTransport != true) {
                fragment.placeOrder?.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

/*
 * Mirrors the checked state onto the opdInsurance service row: true checks it and false unchecks
 * it. No order data or price changes here.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout

internal class OpdInsuranceCallback(
    private val fragment: BasePlaceOrderFragment
) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(true)
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(false)
        }
    }
}

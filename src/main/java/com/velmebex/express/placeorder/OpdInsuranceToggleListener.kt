/*
 * Mirrors the opd insurance switch state onto the opdInsurance tab; it neither changes placeOrder
 * nor reprices.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.R
import com.velmebex.widget.services.ServicesTabLayout

class OpdInsuranceToggleListener(private val fragment: ServiceAndChargeFragment) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        fragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(checked)
    }
}

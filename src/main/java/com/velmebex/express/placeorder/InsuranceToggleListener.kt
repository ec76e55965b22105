/*
 * Reacts to the insurance switch: turning it on opens the apply dialog with the current amounts,
 * and turning it off resets the serviceInsured tab and reprices.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.R
import com.velmebex.widget.services.ServicesTabLayout

class InsuranceToggleListener(private val fragment: ServiceAndChargeFragment) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
            val view = fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
            // A positive declared value is passed on with the insurance value; otherwise the
            // dialog gets nulls for both amounts.
            if (view.declaredValue > 0) {
                fragment.apply?.setParams(
                    view.insuranceValue,
                    view.declaredValue.toInt(), fragment.placeOrder?.otherArticleDesc
                )

            } else {
                fragment.apply?.setParams(null, null, fragment.placeOrder?.otherArticleDesc)
            }
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                .apply {
                    setCheck(false)
                    setParams(0, 0L)
                }
            // The article description survives an uncheck only for air transport; otherwise it is
            // cleared before repricing.
            if (fragment.placeOrder?.airTransport != true) {
                fragment.placeOrder?.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

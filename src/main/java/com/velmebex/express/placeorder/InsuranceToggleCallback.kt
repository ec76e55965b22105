/*
 * Handles the insurance toggle. Switching on shows the fragment's apply dialog and, when a
 * declared value exists, prefills it from the insured tab's current figures. Switching off
 * unchecks the tab, zeroes its values and recalculates fees.
 */
package com.velmebex.express.placeorder

import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.express.ph.R

class InsuranceToggleCallback(
    private val fragment: ServiceAndChargeFragment
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
            // The dialog is prefilled only when the tab holds a positive declared value. For
            // example, a declaredValue of 0 leaves the dialog without parameters.
            if (fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                    .declaredValue > 0L
            ) {
                fragment.apply?.setParams(
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                        .insuranceValue,
                    fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                        .declaredValue.toInt(),
                    fragment.placeOrder?.otherArticleDesc
                )
            }
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                .setCheck(false)
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                .setParams(0, 0)
            // Orders with air transport set to true keep their article description. All other
            // orders have it cleared.
            if (fragment.placeOrder?.airTransport != true) {
                fragment.placeOrder?.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

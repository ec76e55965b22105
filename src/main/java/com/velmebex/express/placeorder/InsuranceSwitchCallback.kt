/*
 * Reacts to the insurance switch. Turning it on shows the fragment's apply dialog and forwards
 * existing amounts from the insured service row. Turning it off unchecks and zeroes that row,
 * clears apply's status, drops the goods description for non-air orders and asks the fragment to
 * recompute the price.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout

internal class InsuranceSwitchCallback(private val fragment: BasePlaceOrderFragment) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
            val v = fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
            // setParams is called only for a declared value above zero; otherwise the dialog is
            // shown with no parameters set here.
            if (v.declaredValue > 0) {
                fragment.apply?.setParams(
                    v.insuranceValue,
                    v.declaredValue.toInt(),
                    fragment.orderData?.otherArticleDesc
                )
            }
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).apply {
                setCheck(false)
                setParams(0, 0L)
            }
            fragment.apply?.clearStatus()
            if (!fragment.orderData!!.airTransport!!) {
                fragment.orderData!!.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

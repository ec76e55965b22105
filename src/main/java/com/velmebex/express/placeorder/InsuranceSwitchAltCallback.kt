/*
 * Reacts to the insurance switch. Switching on shows the fragment's apply dialog under the tag
 * dialog_fragment and seeds it from the insured service row. Switching off resets that row to zero
 * and unchecked, clears apply's status, removes the goods description unless the order is air
 * transport, and recomputes the price.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout

internal class InsuranceSwitchAltCallback(private val fragment: BasePlaceOrderFragment) : Function1<Boolean, Unit> {
    override fun invoke(checked: Boolean) {
        if (checked) {
            fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
            val v = fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
            // With a declared value above zero, the row's insurance value and the declared value
            // narrowed to Int are passed on. With zero or less, both are passed as null. The goods
            // description is passed in either case.
            if (v.declaredValue > 0) {
                fragment.apply?.setParams(
                    v.insuranceValue,
                    v.declaredValue.toInt(),
                    fragment.orderData?.otherArticleDesc
                )
            } else {
                fragment.apply?.setParams(
                    null,
                    null,
                    fragment.orderData?.otherArticleDesc
                )
            }
        } else {
            fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).apply {
                setCheck(false)
                setParams(0, 0L)
            }
            fragment.apply?.clearStatus()
            // The !! calls require orderData and its airTransport flag to be set before
            // unchecking.
            if (!fragment.orderData!!.airTransport!!) {
                fragment.orderData!!.otherArticleDesc = null
            }
            fragment.getPriceFee()
        }
    }
}

/*
 * Applies a fetched insurance quote. It shows the premium and the declared amount on the insured
 * tab and marks the order as insured with both values. It then recalculates fees and opens the
 * apply dialog, prefilled from the tab.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.rate.data.InsurePriceData
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText
import com.velmebex.express.ph.R

class InsurePriceCallback(
    private val fragment: ServiceAndChargeFragment,
    private val amount: Long
) : (Int, String, InsurePriceData) -> Unit {
    override fun invoke(index: Int, text: String, result: InsurePriceData) {
        val view = fragment.requireView()
        // insure_amount is truncated to Int for both the display and the order fields, while the
        // declared amount stays a Long.
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured)
            .setAmount(result.insure_amount.toInt().getMoneyText(), amount.getMoneyText())
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured)
            .setParams(result.insure_amount.toInt(), amount)
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured)
            .setCheck(true)
        fragment.placeOrder?.insured = true
        fragment.placeOrder?.insure_declare_value = amount
        fragment.placeOrder?.insure_amount = result.insure_amount.toInt()
        fragment.getPriceFee()
        fragment.apply?.show(fragment.childFragmentManager, "dialog_fragment")
        // The dialog is prefilled only when the tab reports a positive declared value. Its
        // arguments are read back from the tab, not taken from result or amount directly.
        if (view.findViewById<ServicesTabLayout>(R.id.serviceInsured).declaredValue > 0L) {
            fragment.apply?.setParams(
                view.findViewById<ServicesTabLayout>(R.id.serviceInsured).insuranceValue,
                view.findViewById<ServicesTabLayout>(R.id.serviceInsured).declaredValue.toInt(),
                fragment.placeOrder?.otherArticleDesc
            )
        }
    }

}

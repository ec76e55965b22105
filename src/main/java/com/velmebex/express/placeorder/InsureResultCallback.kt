/*
 * Applies a returned insurance quote. It marks the order data as insured and records the declared
 * amount and premium there. It then sets parameters on the insured service row, checks the row and
 * shows formatted money amounts on it. Last, it triggers a price recalculation.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.express.rate.data.InsurePriceData
import com.velmebex.widget.services.ServicesTabLayout
import format.util.getMoneyText

internal class InsureResultCallback(
    private val fragment: BasePlaceOrderFragment, private val amount: Long
) : Function3<Int, String, InsurePriceData, Unit> {
    override fun invoke(code: Int, message: String, result: InsurePriceData) {
        fragment.orderData?.insured = true
        fragment.orderData?.insure_declare_value = amount
        // insure_amount is narrowed with toInt before storing, while the declared amount stays a
        // Long.
        fragment.orderData?.insure_amount = result.insure_amount.toInt()
        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
            .setParams(result.insure_amount.toInt(), amount)
        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(true)
        // The row's text shows the premium first and the declared value second, each formatted by
        // getMoneyText.
        fragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
            .setAmount(getMoneyText(result.insure_amount.toInt()).toString(), getMoneyText(amount).toString())

        // Recalculate the price with the insurance applied
        fragment.getPriceFee()
    }
}

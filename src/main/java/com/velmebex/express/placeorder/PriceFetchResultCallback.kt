/*
 * Applies a price result to the order data. The first rate of the first batch supplies the express
 * category, the amounts and the COD amount, and COD is enabled only when that amount is above
 * zero. The estimated-price checkbox is then enabled and labelled with the TOTAL_AMOUNT item,
 * prefixed by a peso sign. A null or empty price_result changes nothing.
 */
package com.velmebex.express.placeorder

import androidx.appcompat.widget.AppCompatCheckBox
import com.velmebex.express.ph.R
import format.util.getMoneyText

internal class PriceFetchResultCallback(val fragment: BasePlaceOrderFragment) : (Int, String, Rates) -> Unit {
    override fun invoke(code: Int, message: String, result: Rates) {
        if (result.price_result.isNullOrEmpty()) {
            return
        }
        fragment.orderData.also {
            it.express_category = result.price_result!![0].rates[0].express_category
            it.order_amounts = result.price_result!![0].rates[0].order_amounts
            it.cod_amount = result.price_result!![0].rates[0].cod_amount
            it.cod_enabled = it.cod_amount > 0L
        }
        fragment.requireView().findViewById<AppCompatCheckBox>(R.id.fill_est_price).isEnabled = true
        fragment.requireView().findViewById<AppCompatCheckBox>(R.id.fill_est_price).text = "₱${getMoneyText(fragment.orderData.order_amounts!!.filter { it.item == "TOTAL_AMOUNT" }[0].amount)}"
    }
}

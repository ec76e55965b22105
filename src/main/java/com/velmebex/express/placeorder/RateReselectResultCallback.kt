/*
 * Matches the order's current express category against a fresh set of rates. If there are no
 * batches, or no rate has that category, the user is asked to reselect, and the order is reset
 * through removeOrder and clearData. Otherwise the matching rate's COD, insurance, promotion,
 * settlement and amount fields are copied into the order data. The receiver fields are read back
 * from the form, and initData redraws the fragment from the result.
 */
package com.velmebex.express.placeorder

import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.ph.R
import toast.ToastUtils

internal class RateReselectResultCallback(val fragment: BasePlaceOrderFragment) : (Int, String, Rates) -> Unit {
    override fun invoke(code: Int, message: String, result: Rates) {
        // This is assigned inside the forEach lambda, so it cannot be smart-cast afterwards, which
        // is why it is later read through ?.let.
        var element: RateBatch? = null
        if (result.price_result.isNullOrEmpty()) {
            ToastUtils.userToast(fragment, R.string.please_reselect_service_and_charge)
            fragment.orderData = PlaceOrderHelper.removeOrder(fragment.orderData)
            fragment.clearData()
            return
        }
        // Each batch that holds a rate of the current category overwrites element with its first
        // such rate, so the last matching batch wins. For example, if category A appears in batch
        // 1 and in batch 2, batch 2's rate is used.
        result.price_result!!.forEach {
            val rates = it.rates
            if (rates.any({ it.express_category == fragment.orderData.express_category }))
                element = rates.filter { it.express_category == fragment.orderData.express_category }[0]
        }
        if (element == null) {
            ToastUtils.userToast(fragment, R.string.please_reselect_service_and_charge)
            fragment.orderData = PlaceOrderHelper.removeOrder(fragment.orderData)
            fragment.clearData()
        } else {
            element?.let { batch ->
                fragment.orderData.cod_amount = batch.cod_amount
                // COD counts as enabled only for an amount above zero; the insured flag follows
                // the declared value by the same rule.
                fragment.orderData.cod_enabled = fragment.orderData.cod_amount > 0L
                fragment.orderData.freight_insure_enabled = batch.freight_insure_enabled
                fragment.orderData.delivery_method_category = batch.delivery_method_category
                fragment.orderData.delivery_method_category_text = batch.delivery_method_category_text
                fragment.orderData.freight_insure_enabled = batch.freight_insure_enabled
                fragment.orderData.insure_declare_value = batch.insure_declare_value
                fragment.orderData.insured = batch.insure_declare_value > 0L
                fragment.orderData.opd_insure_enabled = batch.opd_insure_enabled
                fragment.orderData.promo_amount = batch.promo_amount
                fragment.orderData.restrictedEnable = batch.restricted_enabled
                fragment.orderData.settlement_type = batch.settlement_type
                fragment.orderData.settlement_type_text = batch.settlement_type_text
                fragment.orderData.support_freight_insure = batch.support_freight_insure
                fragment.orderData.support_insured = batch.support_insured
                fragment.orderData.support_opd_insure = batch.support_opd_insure
                fragment.orderData.tips = batch.tips
                fragment.orderData.promo_amount = batch.promo_amount
                fragment.orderData.up_country_note = batch.up_country_note
                fragment.orderData.upcountry = batch.upcountry
                fragment.orderData.order_amounts = batch.order_amounts
                // The whole batch is kept as well as the fields copied from it.
                fragment.orderData.rateBatch = batch
                fragment.orderData.support_promo_code = batch.support_promo_code
                fragment.orderData.region_surcharge_category = batch.region_surcharge_category
            }

            // Refreshes the form from the updated order data, keeping the receiver as it is typed.
            fragment.requireView().let { view ->
                fragment.orderData.name = view.findViewById<AppCompatEditText>(R.id.receiverName).text.toString()
                fragment.orderData.phone = view.findViewById<AppCompatEditText>(R.id.receiverMobile).text.toString()
                fragment.orderData.detail_address = view.findViewById<AppCompatEditText>(R.id.receiverAddress).text.toString()
            }
            // initData runs last, so it sees every copied rate field together with the receiver
            // values just read from the form.
            fragment.initData(fragment.orderData, false)
        }
    }
}

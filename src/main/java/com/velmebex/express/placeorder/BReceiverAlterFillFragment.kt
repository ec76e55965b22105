/*
 * Submits changes to an existing B order. saveData reads the form, builds a BAlterSubmitBody from
 * orderData and the loaded order detail, and passes it to the view model. The observer set up in
 * initListener shows a toast, returns RESULT_OK to the opener and pops once the update succeeds.
 */
package com.velmebex.express.placeorder

import android.app.Activity
import android.os.Bundle
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import app.result.onSuccess
import dagger.hilt.android.AndroidEntryPoint
import toast.userToast

/** Edits a B user's order that is not picked up yet; saving sends the changes to orders/update. */
@AndroidEntryPoint
class BReceiverAlterFillFragment : HiltBReceiverAlterFillFragment() {

    override fun initListener() {
        super.initListener()
        // Only a success acts here. A failed update leaves the form open, and this observer shows
        // nothing.
        orderViewModel.bAlterParcelInfo.observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                userToast(R.string.modify_success)
                setFragmentResult(Activity.RESULT_OK, Bundle())
                pop()
            }
        })
    }

    override fun saveData() {
        // Without the loaded order detail nothing is sent. The id comes from the parcelData
        // argument when it is present, otherwise from that detail.
        val detail = orderDetailData ?: return
        val orderId = (arguments?.getSerializable("parcelData") as? OrderListData)?.id ?: detail.id
        if (!readForm()) return
        val order = orderData
        // readForm rejects an order that has no receiver region or no type, so both !! hold once
        // it has passed.
        val dst = order.mReceiverAddressTableItem!!
        // The total is the TOTAL_AMOUNT entry of order_amounts, or 0 when there is none. Weight is
        // sent as grams, rounded; for example 0.3004 kg gives 300.
        orderViewModel.bAlterParcelInfo(
            orderId, BAlterSubmitBody(
                order.name, order.phone, order.phone2, dst.country_code, dst.province_code, dst.city_code,
                dst.district_code, order.detail_address ?: "", dst.postal_code,
                order.insured, order.insure_declare_value, order.cod_enabled, order.cod_amount,
                order.express_category,
                order.order_amounts?.firstOrNull { it.item == "TOTAL_AMOUNT" }?.amount ?: 0L,
                detail.price_policy, order.mTypeData!!.id, order.mLength, order.mWidth, order.mHeight,
                Math.round(order.mWeightValue * 1000), order.freight_insure_enabled,
                delivery_method_category = order.delivery_method_category,
                opd_insure_enabled = order.opd_insure_enabled,
                other_article_desc = order.otherArticleDesc,
                cogs_amount = order.cogs_amount,
                settlement_type = order.settlement_type,
                promo_code = order.promo_code,
                order_item_info_list = order.order_item_info_list
            )
        )
    }
}

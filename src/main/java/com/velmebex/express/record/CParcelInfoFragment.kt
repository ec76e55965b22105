/*
 * Shows the details of one parcel: sender and receiver, goods, weight and size, and the fee,
 * discount, insurance and COD rows, all fetched from ParcelViewModel. onViewPrepared reads "pno"
 * and "isReceiveParcel" from the arguments, registers the observer and calls getParcelInfo.
 * getParcelInfo shows a blocking LoadingDialog and sends a ParcelDetailBody. The observer
 * dismisses the dialog and, on success, clears mPno and passes the result to setInitData.
 * setInitData fills the rows in a fixed order, and several later steps overwrite the visibility or
 * text that earlier steps set. onHiddenChanged fetches again when the fragment is shown while mPno
 * is still set.
 */
package com.velmebex.express.record

import android.annotation.SuppressLint
import android.content.ActivityNotFoundException
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.ParcelInfoAmounts
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import format.util.getStandardDate
import format.util.getWeightText
import javax.inject.Inject
import app.result.onSuccess
import express.common.text.ExpressTextHelper
import toast.ToastUtils

@AndroidEntryPoint
class CParcelInfoFragment(var info: ((ParcelInfoData) -> Unit)? = null): HiltCParcelInfoFragment() {
    /**
     * Holds the parcel number while a load is pending; the success handler sets it to null, so
     * onHiddenChanged only fetches again before a result has arrived.
     */
    var mPno: String? = null
    /**
     * Chooses the query mode ("SEND_TO_ME" or "MY_SEND") and which fee rows are hidden in
     * onViewPrepared and at the end of setInitData.
     */
    var isReceiveParcel = false
    /**
     * Replaced by a new dialog on each getParcelInfo call and dismissed by the observer on every
     * event, whether it succeeded or not.
     */
    var loadingDialog: LoadingDialog?=null
    private val orderViewModel: ParcelViewModel by viewModels()
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch
    @SuppressLint("SetTextI18n")
    fun setInitData(parcelDetailData: ParcelInfoData) {
        // Returns before calling the callback when there is no view yet or the layout has no
        // sender name row.
        if (view?.findViewById<TextView>(R.id.tvSrcName) == null) {
            return
        }
        info?.invoke(parcelDetailData)
        (view?.findViewById<TextView>(R.id.tvSrcName) as TextView).text =
            SpannableStringBuilder(getString(R.string.sender_) + "\t" + parcelDetailData.src_name + "\t" + parcelDetailData.src_phone)

        (view?.findViewById<TextView>(R.id.sendAddress) as TextView).text =
            "${parcelDetailData.src_detail_address.plus("\n")}${
                if (parcelDetailData.src_district_name.isNullOrEmpty()) "" else parcelDetailData.src_district_name
            } ${parcelDetailData.src_city_name} ${parcelDetailData.src_province_name}\n${
                ExpressTextHelper.resolvePostalCode(parcelDetailData.src_postal_code)
            }"
        (view?.findViewById<TextView>(R.id.tvDstName) as TextView).text =
            SpannableStringBuilder(getString(R.string.collect_) + "\t" + parcelDetailData.dst_name + "\t" + parcelDetailData.dst_phone)
        (view?.findViewById<TextView>(R.id.receiverAddress) as TextView).text = "${
            parcelDetailData.dst_detail_address.plus("\n")
        }${if (parcelDetailData.dst_district_name != null) parcelDetailData.dst_district_name else ""} ${parcelDetailData.dst_city_name} ${
            parcelDetailData.dst_province_name
        }\n${ExpressTextHelper.resolvePostalCode(parcelDetailData.dst_postal_code)}"

        view?.findViewById<UserTabView>(R.id.tabType)?.tvMiddle?.text =
            parcelDetailData.article_category_text
        // Weight text from getWeightText with "  KG" appended.
        view?.findViewById<UserTabView>(R.id.tabWeight)?.tvMiddle?.text =
            getWeightText(
                parcelDetailData.exhibition_weight
            ) + "  KG"
        view?.findViewById<UserTabView>(R.id.tabSize)?.tvMiddle?.text =
            "${parcelDetailData.store_length}*${parcelDetailData.store_width}*${parcelDetailData.store_height}"
        // The size row shows only when store_length is above zero; null or 0 hides it, though the
        // L*W*H text is still written.
        view?.findViewById<UserTabView>(R.id.tabSize)?.visibility =
            if (parcelDetailData.store_length != null && parcelDetailData.store_length!! > 0) View.VISIBLE else View.GONE
        view?.findViewById<UserTabView>(R.id.tabProductType)?.tvMiddle?.text =
            parcelDetailData.express_category_text
        // The arrival time row is shown only when speed_sla_dto is present, with its name set from
        // speed_predict_arrive_date.
        val info = parcelDetailData.speed_sla_dto
        if (info == null) {
            view?.findViewById<UserTabView>(R.id.tabPreArriveTime)?.visibility =
                View.GONE
        }else{
            view?.findViewById<UserTabView>(R.id.tabPreArriveTime)?.visibility =
                View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tabPreArriveTime)?.tvName?.text =
                getString(com.velmebex.express.ph.R.string.speed_predict_arrive_date)
            view?.findViewById<UserTabView>(R.id.tabPreArriveTime)?.tvMiddle?.text =
                info.theoretical_finished_at_text
        }
        view?.findViewById<UserTabView>(R.id.tabValue)?.tvMiddle?.text =
            if(parcelDetailData.insure_declare_value!=0) getMoneyText(parcelDetailData.insure_declare_value) else "0.00"
            // With COD off, both the COD amount and COD fee rows are hidden. With COD on, the
            // amount row shows "0.00" for 0, and the fee row shows only for a non-zero poundage.
            if (parcelDetailData.cod_enabled) {
                view?.findViewById<UserTabView>(R.id.tabCODNumber)?.tvName?.text = getString(R.string.codAmount)
                view?.findViewById<UserTabView>(R.id.tabCODNumber)?.tvMiddle?.text = if(parcelDetailData.cod_enabled&&parcelDetailData.cod_amount != 0L) getMoneyText(parcelDetailData.cod_amount) else "0.00"
                if (parcelDetailData.cod_poundage_amount != 0L) {
                    view?.findViewById<UserTabView>(R.id.tabCodFee)?.visibility =
                        View.VISIBLE
                    view?.findViewById<UserTabView>(R.id.tabCodFee)?.tvMiddle?.text =
                        getMoneyText(parcelDetailData.cod_poundage_amount)
                } else {
                    view?.findViewById<UserTabView>(R.id.tabCodFee)?.visibility =
                        View.GONE
                }
            } else {
                view?.findViewById<UserTabView>(R.id.tabCODNumber)?.visibility =
                    View.GONE
                view?.findViewById<UserTabView>(R.id.tabCodFee)?.visibility =
                    View.GONE
            }
            // The note row is only ever made visible here; an empty note leaves it as the layout
            // or an earlier call left it.
            if(!TextUtils.isEmpty(parcelDetailData.up_country_note)){
                view?.findViewById<TextView>(R.id.tvExtraHint)?.visibility = View.VISIBLE
                view?.findViewById<TextView>(R.id.tvExtraHint)?.text = parcelDetailData.up_country_note
            }
            // Takes the first STORE_TOTAL_AMOUNT entry; a null list or no match gives null, which
            // the check below treats as 0.
            val item = parcelDetailData.amount_list?.filter {
                it.key == "STORE_TOTAL_AMOUNT"
            }?.takeIf {
                it.isNotEmpty()
            }?.get(0)
            // The total row is shown with the entry's own label only for a positive amount; zero
            // or negative hides it, so this can undo the hiding done in onViewPrepared.
            if ((item?.amount
                    ?: 0) > 0
            ) {
                view?.findViewById<UserTabView>(R.id.tabTotalPrice)?.visibility =
                    View.VISIBLE

                view?.findViewById<UserTabView>(R.id.tabTotalPrice)?.tvName?.text =
                    item?.label
                view?.findViewById<UserTabView>(R.id.tabTotalPrice)?.tvMiddle?.text =
                    getMoneyText(item?.amount ?: 0)
            } else {
                view?.findViewById<UserTabView>(R.id.tabTotalPrice)?.visibility =
                    View.GONE
            }

        view?.findViewById<UserTabView>(R.id.tabSettlementCategory)?.visibility =
                    View.GONE
        // Adds all HAPPY_RETURN_AMOUNT and PARCEL_AMOUNT_BEFORE entries; for example 1500 and 300
        // give 1800, and a null or unmatched list gives 0.
        val amount = (parcelDetailData.amount_list?.filter {
            it.key == "HAPPY_RETURN_AMOUNT" || it.key == "PARCEL_AMOUNT_BEFORE"
        }?.takeIf {
            it.isNotEmpty()
        }?.sumOf {
            return@sumOf it.amount
        } ?: 0)
        if (amount != 0L) {
            view?.findViewById<UserTabView>(R.id.tabParcelNumber)?.visibility =
                        View.VISIBLE
            // The label comes from the first PARCEL_AMOUNT_BEFORE entry only, so a sum made of
            // HAPPY_RETURN_AMOUNT entries alone shows a null label.
            val label = parcelDetailData.amount_list?.filter {
                it.key == "PARCEL_AMOUNT_BEFORE"
            }?.takeIf { it.isNotEmpty() }?.get(0)?.label
            /**
             * 展示折前费用文案
             */
            view?.findViewById<UserTabView>(R.id.tabParcelNumber)
                        ?.tvName?.text =
                if ("PH" != "PH") getString(R.string.parcelPrice) + "(${parcelDetailData.price_policy_text})" else label
            view?.findViewById<UserTabView>(R.id.tabParcelNumber)
                        ?.tvMiddle?.text =
                        getMoneyText(amount)
        } else {
            view?.findViewById<UserTabView>(R.id.tabParcelNumber)?.visibility =
                View.GONE
        }

        // The material fee row follows material_amount: any non-zero value shows it, 0 hides it.
        if (parcelDetailData.material_amount != 0) {
            view?.findViewById<UserTabView>(R.id.tabMaterialNumber)?.visibility =
                View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tabMaterialNumber)
                ?.tvMiddle?.text =
                getMoneyText(parcelDetailData.material_amount)
        } else {
            view?.findViewById<UserTabView>(R.id.tabMaterialNumber)?.visibility =
                View.GONE
        }
        // The sender phone is written and then hidden; the phone also appears in the sender name
        // line.
        view?.findViewById<TextView>(R.id.tvSrcPhone)?.text =
            parcelDetailData.src_phone
        view?.findViewById<TextView>(R.id.tvSrcPhone)?.visibility = View.GONE
        // The first COUPON_DEDUCTION_AMOUNT entry is shown in red with a leading minus and its own
        // label, and only when its amount is positive.
        val couponItem = parcelDetailData.amount_list?.filter {
            it.key == "COUPON_DEDUCTION_AMOUNT"
        }?.takeIf { it.isNotEmpty() }?.get(0)
        if ((couponItem?.amount ?: 0) > 0) {
            view?.findViewById<UserTabView>(R.id.couponView)?.visibility = View.VISIBLE
            view?.findViewById<UserTabView>(R.id.couponView)?.tvMiddle
                ?.setTextColor(Color.RED);
            view?.findViewById<UserTabView>(R.id.couponView)?.tvMiddle?.text =
                ("-${getMoneyText(couponItem?.amount ?: 0)}")
            view?.findViewById<UserTabView>(R.id.couponView)?.tvName?.text = couponItem?.label
        } else {
            view?.findViewById<UserTabView>(R.id.couponView)?.visibility = View.GONE
        }
        // The promo row is shown for any non-zero promo_amount, so a negative value would show as
        // "-" before getMoneyText's negative text.
        if (parcelDetailData.promo_amount != 0L) {
            view?.findViewById<UserTabView>(R.id.tabCouponCode)?.visibility =
                View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tabCouponCode)?.tvMiddle
                ?.setTextColor(Color.RED)
            view?.findViewById<UserTabView>(R.id.tabCouponCode)?.tvMiddle?.text =
                "-"+ getMoneyText(parcelDetailData.promo_amount)
        } else {
            view?.findViewById<UserTabView>(R.id.tabCouponCode)?.visibility = View.GONE
        }
        // Freight insurance shows only when enabled; an amount of 0 then shows the "bought" string
        // instead of money.
        if (parcelDetailData.freight_insure_enabled) {
            view?.findViewById<UserTabView>(R.id.tab_freight_insurance)?.visibility =
                View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tab_freight_insurance)
                ?.tvMiddle?.text =
                if(parcelDetailData.freight_insure_enabled) (if (parcelDetailData.freight_insure_amount == 0) getString(com.velmebex.express.ph.R.string.bought) else getMoneyText(parcelDetailData.freight_insure_amount)) else getString(R.string.no_freight_insurance)
        } else {
            view?.findViewById<UserTabView>(R.id.tab_freight_insurance)?.visibility =
                View.GONE
        }
        // Insured with insure_amount 0 shows "bought"; not insured shows the no_freight_insurance
        // string. The same string is reused as the empty text in the rows below.
        view?.findViewById<UserTabView>(R.id._insurance_price)?.tvMiddle?.text =
            if(parcelDetailData.insured) (if (parcelDetailData.insure_amount == 0) getString(com.velmebex.express.ph.R.string.bought) else getMoneyText(parcelDetailData.insure_amount)) else getString(R.string.no_freight_insurance)
        // A declared value appears here only when insured and non-zero.
        view?.findViewById<UserTabView>(R.id._insurance_declare)?.tvMiddle?.text =
            if(parcelDetailData.insured&&parcelDetailData.insure_declare_value!=0) getMoneyText(parcelDetailData.insure_declare_value) else getString(R.string.no_freight_insurance)
        // Only express_category 2 shows the speed fee; every other value shows the
        // no_freight_insurance text.
        view?.findViewById<UserTabView>(R.id._speed_price)?.tvMiddle?.text =
            if(parcelDetailData.express_category != 2) getString(R.string.no_freight_insurance) else getMoneyText(parcelDetailData.speed_amount).toString()
        // The icon next to the insurance price opens the report URL when there is one; otherwise
        // it gives a toast when insured and the flag is 1; otherwise it is hidden.
        if (!TextUtils.isEmpty(parcelDetailData.insure_report_url)) {
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.visibility = View.VISIBLE
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insurance_icon, 0, 0, 0);
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.clickWithTrigger {
                openUrl(parcelDetailData.insure_report_url!!)
            }
        } else if (parcelDetailData.insured&&visibilitySwitch.flag == 1) {
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.visibility = View.VISIBLE
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insurance_icon, 0, 0, 0);
            (view?.findViewById<UserTabView>(R.id._insurance_price) as UserTabView).tvUrl.clickWithTrigger {
                ToastUtils.userToast(this, getString(R.string.insurance_tips))
            }
        } else {
            view?.findViewById<UserTabView>(R.id._insurance_price)?.tvUrl?.visibility =
                View.GONE
        }
        // Fills the time row with created_at formatted by getStandardDate.
        view?.findViewById<UserTabView>(R.id.receiveTime)?.tvMiddle?.text =
            getStandardDate(parcelDetailData.created_at)
        // Joins receiver mobile and home phone with a comma when the home phone is set, e.g. "A"
        // and "B" give "A,B"; the view is then hidden.
        view?.findViewById<TextView>(R.id.tvDstPhone)?.text =
            if (parcelDetailData.dst_home_phone.isNullOrEmpty()) parcelDetailData.dst_phone else parcelDetailData.dst_phone+","+parcelDetailData.dst_home_phone
        view?.findViewById<TextView>(R.id.tvDstPhone)?.visibility = View.GONE
        // Shows the container that holds the rows once they have been filled.
        view?.findViewById<ConstraintLayout>(R.id.viewsContainer)?.visibility = View.VISIBLE
        view?.findViewById<UserTabView>(R.id._delivery_method)?.tvMiddle?.text = parcelDetailData.delivery_method_category_text
        // Zeros the delivery method row's top margin and hides its arrow.
        val layoutParams = view?.findViewById<UserTabView>(R.id._delivery_method)?.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.topMargin = 0
        view?.findViewById<UserTabView>(R.id._delivery_method)
            ?.setLayoutParams(layoutParams)
        view?.findViewById<UserTabView>(R.id._delivery_method)?.ivRight?.visibility =
            View.GONE
        view?.findViewById<UserTabView>(R.id.tab_packaging_insurance)?.tvUrl?.visibility = View.GONE
        // Packaging insurance follows the same three-way icon rule as the insurance price. Its
        // icon is hidden first so that a not-enabled parcel keeps it hidden.
        val isPackageInsure = parcelDetailData.opd_insure_enabled
        if (isPackageInsure) {
            view?.findViewById<UserTabView>(R.id.tab_packaging_insurance)?.tvMiddle?.text =
                getMoneyText(parcelDetailData.opd_insure_amount).toString()
            if (!TextUtils.isEmpty(parcelDetailData.opd_insure_report_url)) {
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.visibility = View.VISIBLE
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insurance_icon, 0, 0, 0)
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.clickWithTrigger {
                    openUrl(parcelDetailData.opd_insure_report_url!!)
                }
            }else if (parcelDetailData.opd_insure_enabled&& visibilitySwitch.flag == 1) {
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.visibility = View.VISIBLE
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.insurance_icon, 0, 0, 0)
                (view?.findViewById<UserTabView>(R.id.tab_packaging_insurance) as UserTabView).tvUrl.clickWithTrigger {
                    ToastUtils.userToast(this, getString(R.string.insurance_tips))
                }
            } else {
                view?.findViewById<UserTabView>(R.id.tab_packaging_insurance)?.tvUrl?.visibility = View.GONE
            }
        } else {
            view?.findViewById<UserTabView>(R.id.tab_packaging_insurance)?.tvMiddle?.text = getString(R.string.no_freight_insurance)
        }
        // The COD transfer fee comes from the first COD_TRANSFER_AMOUNT entry; a missing entry or
        // 0 shows the no_freight_insurance text.
        val amountTerm = parcelDetailData.amount_list?.filter {
            it.key == "COD_TRANSFER_AMOUNT"
        }?.takeIf { it.isNotEmpty() }?.get(0)?.amount ?: 0
        view?.findViewById<UserTabView>(R.id.tabCodTransferFee)?.tvMiddle?.text =
            if (amountTerm == 0L) getString(R.string.no_freight_insurance) else getMoneyText(
                amountTerm
            ).toString()
        // price_policy 1, 5 or 9 hides the charged weight row; any other value, e.g. 2, shows
        // store_weight, a tab and "KG".
        val numbers = listOf(1,5,9)
        val isContain = numbers.contains(parcelDetailData.price_policy)
        if (isContain) {
            view?.findViewById<UserTabView>(R.id.tabChargedWeight)?.visibility = View.GONE
        } else {
            view?.findViewById<UserTabView>(R.id.tabChargedWeight)?.visibility = View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tabChargedWeight)?.tvMiddle?.text =
                getWeightText(parcelDetailData.store_weight) + "\t" + "KG"
        }
        if (!TextUtils.isEmpty(parcelDetailData.other_article_desc)&&parcelDetailData.cogs_amount>0) {
            view?.findViewById<UserTabView>(R.id.tabType)?.ivRight?.visibility = View.VISIBLE
            view?.findViewById<TextView>(R.id.tabType_detail)?.text = parcelDetailData.other_article_desc
            view?.findViewById<UserTabView>(R.id.tabValue)?.visibility = View.VISIBLE
            view?.findViewById<UserTabView>(R.id.tabValue)?.tvName?.text = getString(R.string.declared_value)
            view?.findViewById<UserTabView>(R.id.tabValue)?.tvMiddle?.text = getMoneyText(parcelDetailData.cogs_amount)
            (view?.findViewById<UserTabView>(R.id.tabType)?.ivRight as ImageView).clickWithTrigger {
                (view?.findViewById<TextView>(R.id.tabType_detail) as TextView).visibility = if ((view?.findViewById<TextView>(R.id.tabType_detail) as TextView).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        // The settlement type row is shown only when its text is non-empty.
        if (!TextUtils.isEmpty(parcelDetailData.settlement_type_text)) {
            view?.findViewById<UserTabView>(R.id.cdc_type)?.visibility = View.VISIBLE
            view?.findViewById<UserTabView>(R.id.cdc_type)?.tvMiddle?.text = parcelDetailData.settlement_type_text
        }else{
            view?.findViewById<UserTabView>(R.id.cdc_type)?.visibility = View.GONE
        }
        // Both literals are equal, so this block runs and the pre-discount row is always shown.
        if("PH"=="PH") {
            view?.findViewById<UserTabView>(R.id.pre_discount_parcel_amount)
                ?.setVisibility(View.VISIBLE);
            var item: ParcelInfoAmounts? = null
            // Collects the HAPPY_RETURN_AMOUNT and PRE_DISCOUNT_PARCEL_AMOUNT amounts and adds
            // them with nulls as 0, e.g. 1200 and 300 show 1500. The label comes from the first
            // PRE_DISCOUNT_PARCEL_AMOUNT entry, or is null when there is none.
            val evaluateFeeStr: MutableList<Long?> = ArrayList<Long?>()
            parcelDetailData.amount_list?.filter {
                it.key == "HAPPY_RETURN_AMOUNT" || it.key == "PRE_DISCOUNT_PARCEL_AMOUNT"
            }?.takeIf { it.isNotEmpty() }?.forEach { item ->
                evaluateFeeStr.add(item.amount)
            }
            item = parcelDetailData.amount_list?.filter {
                it.key == "PRE_DISCOUNT_PARCEL_AMOUNT"
            }?.takeIf { it.isNotEmpty() }?.get(0)
            val sum = evaluateFeeStr.sumOf { it ?: 0L }
            view?.findViewById<UserTabView>(R.id.pre_discount_parcel_amount)
                ?.tvMiddle?.text = getMoneyText(sum)
            view?.findViewById<UserTabView>(R.id.pre_discount_parcel_amount)
                ?.tvName?.text = item?.label
        }else{
            view?.findViewById<UserTabView>(R.id.pre_discount_parcel_amount)
                ?.setVisibility(View.GONE);
        }
        if("PH"=="PH") {
            var item: ParcelInfoAmounts? = null
            var amount = 0L
            // The first DISCOUNT_PARCEL_AMOUNT entry is looked up twice, once for its amount (0
            // when missing) and once for its label.
            amount = parcelDetailData.amount_list?.filter {
                it.key == "DISCOUNT_PARCEL_AMOUNT"
            }?.takeIf { it.isNotEmpty() }?.get(0)?.amount ?: 0
            item = parcelDetailData.amount_list?.filter {
                it.key == "DISCOUNT_PARCEL_AMOUNT"
            }?.takeIf { it.isNotEmpty() }?.get(0)
            // A positive discount is shown in red with a minus sign.
            if (amount > 0) {
                view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                    ?.visibility = View.VISIBLE
                view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                    ?.tvMiddle?.text = "-${getMoneyText(amount)}"
                view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                    ?.tvMiddle?.setTextColor(Color.RED)
                view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                    ?.tvName?.text = item?.label
            } else {
                view?.findViewById<UserTabView>(R.id.tabParcelNumber)?.visibility =
                    View.GONE
                view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                    ?.visibility = View.GONE
            }
        }else{
            view?.findViewById<UserTabView>(R.id.pre_discount_parcel_amount)
                ?.setVisibility(View.GONE);
            view?.findViewById<UserTabView>(R.id.discount_parcel_amount)
                ?.setVisibility(View.GONE);
        }
        // Runs last, so for a received parcel with flag 1 and hide_weight_size true it overrides
        // the weight, size and charged weight visibility set above.
        if(isReceiveParcel&& visibilitySwitch.flag == 1&&parcelDetailData.hide_weight_size==true){
            view?.findViewById<UserTabView>(R.id.tabWeight)?.visibility = View.GONE
            view?.findViewById<UserTabView>(R.id.tabSize)?.visibility = View.GONE
            view?.findViewById<UserTabView>(R.id.tabChargedWeight)?.visibility = View.GONE
        }
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_info
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
    /**
     * Fetches again each time the fragment becomes visible while a parcel number is still pending.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden&&!mPno.isNullOrEmpty()){
            getParcelInfo(mPno!!)
        }
    }
    /**
     * Runs before any data exists; for received parcels it hides the fee rows at first, but
     * setInitData sets their visibility again from the data.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        mPno = arguments?.getString("pno")
        isReceiveParcel = arguments?.getBoolean("isReceiveParcel")?:false
        if (isReceiveParcel) {
            (view!!.findViewById<UserTabView>(R.id.tabParcelNumber)).setVisibility(View.GONE)
            (view.findViewById<UserTabView?>(R.id.tabMaterialNumber) as UserTabView).setVisibility(View.GONE)
            (view.findViewById<UserTabView>(R.id.couponView)).setVisibility(View.GONE)
            (view.findViewById<UserTabView>(R.id.tabCouponCode)).setVisibility(View.GONE)
            (view.findViewById<UserTabView>(R.id.tabTotalPrice)).setVisibility(View.GONE)
            (view.findViewById<UserTabView>(R.id.tab_freight_insurance)).setVisibility(View.GONE)
        }
        // With no "pno" argument nothing is observed or fetched, and the rows keep their layout
        // state.
        if(mPno==null) return
        initObserver()
        getParcelInfo(mPno!!)
    }


    private fun initObserver() {
        // The fragment is the lifecycle owner, so results are delivered only while it is active; a
        // failed result only dismisses the dialog and leaves mPno set.
        orderViewModel.parcelDetail.observe(this, EventObserver {
            loadingDialog?.dismiss()
            it.onSuccess { code, message, result ->
                mPno = null
                setInitData(result)
            }
        })
    }
    /**
     * The dialog cannot be cancelled, so the screen stays blocked until the observer receives an
     * event.
     */
    private fun getParcelInfo(pno: String) {
        loadingDialog = LoadingDialog(_mActivity)
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
        orderViewModel.parcelDetail(
            ParcelDetailBody(
                pno, if (isReceiveParcel) "SEND_TO_ME" else "MY_SEND"
            )
        )
    }

    private fun ifShow(createdAt: Long): Boolean {
        return  false
    }
    /**
     * ACTION_VIEW lets the system pick a handler for the URL; with no matching app the exception
     * is caught and only its stack trace is printed.
     */
    private fun openUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            startActivity(Intent(Intent.ACTION_VIEW, uri))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }
}

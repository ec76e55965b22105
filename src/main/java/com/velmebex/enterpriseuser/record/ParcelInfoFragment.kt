/*
 * Shows the details of one parcel: its sender and receiver, goods, the fees charged and its
 * insurance and COD state. onViewPrepared reads the parcel number and the received-or-sent mode
 * from the arguments, then registers the observer and starts the request. Later, onHiddenChanged
 * starts it again when the fragment is shown. The ParcelViewModel result reaches initObserver,
 * which closes the loading dialog and passes the data to setInitData. setInitData fills and hides
 * every row of fragment_info. The mode flag is shared state: it picks the request type, hides fee
 * rows at setup and gates the weight hiding at the end of binding.
 */
package com.velmebex.enterpriseuser.record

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
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import app.result.onSuccess
import toast.ToastUtils
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.express.ph.R
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.parcel.ParcelViewModel
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.record.data.ParcelInfoData
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import express.common.text.ExpressTextHelper
import format.util.getMoneyText
import format.util.getStandardDate
import format.util.getWeightText
import javax.inject.Inject

/**
 * Fragment that takes an optional callback in its constructor; setInitData passes each successful
 * detail response to it before any view is bound.
 */
@AndroidEntryPoint
open class ParcelInfoFragment (private var info: ((ParcelInfoData) -> Unit)? = null) : Hilt_ParcelInfoFragment() {

    /**
     * Set from the "isReceiveParcel" argument in onViewPrepared. It picks the query type in
     * getParcelInfo, hides fee rows at setup, and, together with visibilitySwitch.flag, allows
     * weight and size to be hidden.
     */
    var isReceiveParcel=false

    //查询货件信息
    var mPno:String?=null

    /**
     * Scoped to this fragment through viewModels(), so the parcelDetail stream observed in
     * initObserver belongs to the same instance that getParcelInfo calls.
     */
    private val orderViewModel: ParcelViewModel by viewModels()

    /**
     * Opens a non-cancelable loading dialog and asks the view model for the parcel's details. The
     * dialog stays up until initObserver receives the next event, whether that event is a success
     * or not.
     */
    private fun getParcelInfo(billCode:String) {
        // Each call builds a new dialog and stores it in loadingDialog, which replaces any earlier
        // reference; the observer dismisses only the one stored last.
        loadingDialog = LoadingDialog(_mActivity)
        loadingDialog?.setCancelable(false)
        loadingDialog?.show()
        // The query type follows isReceiveParcel: "SEND_TO_ME" when true and "MY_SEND" otherwise,
        // so that flag must be set before this call.
        orderViewModel.parcelDetail(ParcelDetailBody(billCode, if (isReceiveParcel) "SEND_TO_ME" else "MY_SEND"))
    }

    /**
     * Holds the dialog opened by the most recent getParcelInfo call, so that initObserver can
     * dismiss it.
     */
    var loadingDialog: LoadingDialog? = null



    /**
     * Fetches again each time the fragment becomes visible, but only while mPno still holds a
     * number. A successful load clears mPno, so later shows do not refetch; a failed load leaves
     * it set, so the next show tries again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden && !TextUtils.isEmpty(mPno)){
            getParcelInfo(mPno!!)
        }
    }

    private fun ifShow(created_at: Long):Boolean {
        return false
    }

    /**
     * Registered once from onViewPrepared with the fragment as lifecycle owner. Each event
     * dismisses the loading dialog first; only a success clears mPno and binds the data.
     */
    private fun initObserver() {
        orderViewModel.parcelDetail.observe(this, EventObserver {
            loadingDialog?.dismiss()
            it.onSuccess { v, _, origin ->
                mPno=null
                setInitData(origin)
            }
        })
    }

    /**
     * Its flag gates three things: the insurance tip links when no report URL exists, the
     * packaging insurance tip, and the weight and size hiding for received parcels. Each of these
     * needs flag == 1.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /**
     * Binds one detail response to every row. Later steps can override earlier ones, so their
     * order matters: tabValue is set at first and may be replaced by the declared-value branch,
     * and the final weight check can hide rows shown earlier. Rows that no branch touches keep
     * their existing visibility.
     */
    @SuppressLint("SetTextI18n")
    open fun setInitData(parcelDetailData: ParcelInfoData) {
        // Returns without doing anything when there is no view or the layout lacks tvSrcName, so a
        // response that arrives after the view is gone is dropped, and the callback is not called.
        if (view?.findViewById<TextView>(R.id.tvSrcName) == null) {
            return;
        }
        info?.invoke(parcelDetailData)
        //运单基本信息
        with(parcelDetailData) {
            // Sender line: the localized label, the name and the phone, separated by tabs.
            requireView().findViewById<TextView>(R.id.tvSrcName).text = SpannableStringBuilder(getString(R.string.sender_) + "\t" + src_name + "\t" + src_phone)
            // Three lines: the detail address; then district, city and province; then the postal
            // code from resolvePostalCode. A null or empty district gives an empty start, so the
            // second line begins with a space.
            requireView().findViewById<TextView>(R.id.sendAddress).text =
                src_detail_address + "\n" + (if (src_district_name.isNullOrEmpty()) "" else src_district_name) + " " + src_city_name + " " + src_province_name + "\n" + ExpressTextHelper.resolvePostalCode(src_postal_code)
            requireView().findViewById<TextView>(R.id.tvDstName).text = SpannableStringBuilder(getString(R.string.collect_) + "\t" + dst_name + "\t" + dst_phone)
            requireView().findViewById<TextView>(R.id.receiverAddress).text =
                dst_detail_address + "\n" + (dst_district_name?:"") + " " + dst_city_name + " " + dst_province_name + "\n" + ExpressTextHelper.resolvePostalCode(dst_postal_code)
            requireView().findViewById<UserTabView>(R.id.tabType).tvMiddle.text = article_category_text
            // Shows the display weight through getWeightText, followed by a "KG" suffix.
            requireView().findViewById<UserTabView>(R.id.tabWeight).tvMiddle.text = getWeightText(exhibition_weight) + "  KG" //查询重量
            // Dimensions appear as length*width*height, for example 10*20*30. A null value would
            // print as "null", but the next statement hides the row unless length is above zero.
            requireView().findViewById<UserTabView>(R.id.tabSize).tvMiddle.text = store_length.toString() + "*" + store_width.toString() + "*" + store_height.toString()
            requireView().findViewById<UserTabView>(R.id.tabSize).visibility =
                if (store_length == null || store_length!! <= 0) View.GONE else View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tabProductType).tvMiddle.text = express_category_text
            // The estimated-arrival row appears only when speed_sla_dto exists; it then gets its
            // own label and the theoretical finish text.
            if (speed_sla_dto==null){
                requireView().findViewById<UserTabView>(R.id.tabPreArriveTime).visibility = View.GONE
            }else{
                speed_sla_dto?.let {
                requireView().findViewById<UserTabView>(R.id.tabPreArriveTime).visibility = View.VISIBLE
                requireView().findViewById<UserTabView>(R.id.tabPreArriveTime).tvName.text = getString(R.string.speed_predict_arrive_date)
                requireView().findViewById<UserTabView>(R.id.tabPreArriveTime).tvMiddle.text = it.theoretical_finished_at_text
                }
            }

            // Declared insurance value, or "0.00" when zero. The cogs branch further down can
            // replace both label and value.
            requireView().findViewById<UserTabView>(R.id.tabValue).tvMiddle.text = if (insure_declare_value != 0) getMoneyText(insure_declare_value) else "0.00"
            // The COD row's link is styled as a "Credit Pay" button; the statement below decides
            // whether it is visible.
            requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvUrl.text = "Credit Pay"
            requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvUrl.setBackgroundResource(R.drawable.shape_credit_tips)
            requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvUrl.setTextColor(Color.parseColor("#0074ff"))
            requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvUrl.clickWithTrigger {
                // Without a credit trade number the tap opens the credit-pay entry; with one, it
                // opens that bill's details.
                if (TextUtils.isEmpty(credit_trade_no)) {
                    fcpForeignApi.start(_mActivity)
                }else{
                    credit_trade_no?.let { fcpForeignApi.toBillDetailed(_mActivity, it) }
                }
            }
            // With a credit trade number the link always shows. Without one, it shows only when
            // all of these hold: a cached user exists, isDeliverType is true, COD is enabled,
            // cod_amount > 0, the profile pin is non-empty and open_user_id is non-empty; if any
            // of them fails, it is hidden.
            requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvUrl.visibility = if (TextUtils.isEmpty(credit_trade_no)) {
                    val data = userCacheService.commonUser()
                    if(data!=null && isDeliverType && cod_enabled && cod_amount > 0) {
                        val profile = data?.profile?.pin ?: ""
                        if(!TextUtils.isEmpty(profile)) {
                            if(TextUtils.isEmpty(data?.profile?.open_user_id?:""))
                                View.GONE
                            else
                                View.VISIBLE
                        } else View.GONE
                    } else  View.GONE
            } else {
                View.VISIBLE
            }
            // With COD off, both the COD amount row and the COD fee row are hidden. With COD on,
            // the amount row shows the amount or "0.00", and the fee row shows only when the
            // poundage amount is non-zero.
            if (cod_enabled) {
                requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvName.text = getString(R.string.codAmount)
                requireView().findViewById<UserTabView>(R.id.tabCODNumber).tvMiddle.text = if (cod_enabled && cod_amount != 0L) getMoneyText(cod_amount) else "0.00"
                if (cod_poundage_amount != 0L) {
                    requireView().findViewById<UserTabView>(R.id.tabCodFee).visibility = View.VISIBLE
                    requireView().findViewById<UserTabView>(R.id.tabCodFee).tvMiddle.text = getMoneyText(cod_poundage_amount)
                } else {
                    requireView().findViewById<UserTabView>(R.id.tabCodFee).visibility = View.GONE
                }
            } else {
                requireView().findViewById<UserTabView>(R.id.tabCODNumber).visibility = View.GONE
                requireView().findViewById<UserTabView>(R.id.tabCodFee).visibility = View.GONE
            }
            // The extra hint is made visible only when a note exists; it is never hidden here, so
            // without a note it keeps its current visibility.
            if (!up_country_note.isNullOrEmpty()) {
                requireView().findViewById<TextView>(R.id.tvExtraHint).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.tvExtraHint).text = up_country_note
            }
        }

        //费用
        var tmp = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key == "STORE_TOTAL_AMOUNT" } }?.takeIf { it.isNotEmpty() } }?.get(0)
        // Finds the first STORE_TOTAL_AMOUNT entry, or null when amount_list is null or has no
        // such key. The row shows only for a positive amount, and showing it overrides the hiding
        // that onViewPrepared applies to received parcels.
        if ((tmp?.amount ?: 0) > 0) {
            requireView().findViewById<UserTabView>(R.id.tabTotalPrice).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tabTotalPrice).tvName.text = tmp?.label
            requireView().findViewById<UserTabView>(R.id.tabTotalPrice).tvMiddle.text = getMoneyText(tmp?.amount ?: 0)
        } else {
            requireView().findViewById<UserTabView>(R.id.tabTotalPrice).visibility = View.GONE
        }
        // The settlement category row is always hidden; settlement text is shown on cdc_type
        // further down.
        requireView().findViewById<UserTabView>(R.id.tabSettlementCategory).visibility = View.GONE


        // Adds up every HAPPY_RETURN_AMOUNT and PARCEL_AMOUNT_BEFORE entry. For example, 500 and
        // 1000 give 1500, and the row shows that sum when it is non-zero. Its label comes from the
        // first PARCEL_AMOUNT_BEFORE entry and is null when only happy-return entries exist.
        var num : Long = 0
        var ph_tmp = parcelDetailData.let {
            data -> data.amount_list?.run { filter { it.key=="HAPPY_RETURN_AMOUNT" || it.key=="PARCEL_AMOUNT_BEFORE"} }?.takeIf { it.isNotEmpty() }
        }
        ph_tmp?.forEach { name-> num+=name.amount}
        if(num != 0L) {
            requireView().findViewById<UserTabView>(R.id.tabParcelNumber).visibility =  View.VISIBLE
            var tmpParcel = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key=="PARCEL_AMOUNT_BEFORE"} }?.takeIf { it.isNotEmpty() } }?.get(0)
            // The two literals are equal, so the label always comes from tmpParcel and
            // price_policy_text is not used.
            requireView().findViewById<UserTabView>(R.id.tabParcelNumber).tvName.text =
                if ("PH" == "PH") tmpParcel?.label else getString(R.string.parcelPrice) + "(" + parcelDetailData.price_policy_text + ")"
            requireView().findViewById<UserTabView>(R.id.tabParcelNumber).tvMiddle.text = getMoneyText(num)
        } else {
            requireView().findViewById<UserTabView>(R.id.tabParcelNumber).visibility = View.GONE
        }
        //物料金额
        if (parcelDetailData.material_amount != 0) {
            requireView().findViewById<UserTabView>(R.id.tabMaterialNumber).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tabMaterialNumber).tvMiddle.text = getMoneyText(parcelDetailData.material_amount)
        } else {
            requireView().findViewById<UserTabView>(R.id.tabMaterialNumber).visibility = View.GONE
        }

        //寄件人电话
        requireView().findViewById<TextView>(R.id.tvSrcPhone).text = parcelDetailData.src_phone
        // The sender phone text is set but the view is always hidden, because the phone is already
        // shown on the sender line.
        requireView().findViewById<TextView>(R.id.tvSrcPhone).visibility = View.GONE

        //优惠券优惠
        tmp = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key == "COUPON_DEDUCTION_AMOUNT" } }?.takeIf { it.isNotEmpty() } }?.get(0)
        // The coupon row shows the first COUPON_DEDUCTION_AMOUNT entry, in red with a leading "-",
        // only when that amount is positive.
        if ((tmp?.amount ?: 0) > 0) {
            requireView().findViewById<UserTabView>(R.id.couponView).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.couponView).tvMiddle.setTextColor(Color.RED)
            requireView().findViewById<UserTabView>(R.id.couponView).tvMiddle.text = "-" + getMoneyText(tmp?.amount ?: 0)
            requireView().findViewById<UserTabView>(R.id.couponView).tvName.text = tmp?.label
        } else {
            requireView().findViewById<UserTabView>(R.id.couponView).visibility = View.GONE
        }
        //发货码优惠
        if (parcelDetailData.promo_amount != 0L) {
            requireView().findViewById<UserTabView>(R.id.tabCouponCode).tvMiddle.setTextColor(Color.RED)
            requireView().findViewById<UserTabView>(R.id.tabCouponCode).tvMiddle.text = "-" + getMoneyText(parcelDetailData.promo_amount)
        } else {
            requireView().findViewById<UserTabView>(R.id.tabCouponCode).visibility = View.GONE
        }
        // Freight insurance shows only when it is enabled: "bought" for a zero amount, otherwise
        // the amount.
        if ( parcelDetailData.freight_insure_enabled) {
            requireView().findViewById<UserTabView>(R.id.tab_freight_insurance).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tab_freight_insurance).tvMiddle.text =  if (parcelDetailData.freight_insure_enabled) {
                if (parcelDetailData.freight_insure_amount == 0) getString(R.string.bought) else getMoneyText(parcelDetailData.freight_insure_amount)
            } else {
                getString(R.string.no_freight_insurance)
            }

        } else {
            requireView().findViewById<UserTabView>(R.id.tab_freight_insurance).visibility = View.GONE
        }


        //保险费
        requireView().findViewById<UserTabView>(R.id._insurance_price).tvMiddle.text =  if (parcelDetailData.insured) {
            // An insured parcel with a zero premium shows "bought"; an uninsured parcel shows the
            // no-insurance text.
            if (parcelDetailData.insure_amount == 0) getString(R.string.bought) else getMoneyText(parcelDetailData.insure_amount)
        } else {
            getString(R.string.no_freight_insurance)
        }
        // The declared value appears only when the parcel is insured and the value is non-zero; in
        // every other case the no-insurance text is shown.
        requireView().findViewById<UserTabView>(R.id._insurance_declare).tvMiddle.text =  if (parcelDetailData.insured && parcelDetailData.insure_declare_value != 0) {
            getMoneyText(parcelDetailData.insure_declare_value).toString()
        } else {
            getString(R.string.no_freight_insurance)
        }


        // The speed fee appears only when express_category is 2; any other category shows the same
        // no-insurance text.
        requireView().findViewById<UserTabView>(R.id._speed_price).tvMiddle.text = if (parcelDetailData.express_category == 2) {
            getMoneyText(parcelDetailData.speed_amount).toString()
        } else {
           getString(R.string.no_freight_insurance)
        }

        // The insurance link opens the report URL when one exists. Without one, an insured parcel
        // with flag 1 gets a link that only shows a toast, and all other parcels have no link.
        if (!parcelDetailData.insure_report_url.isNullOrEmpty()) {
            requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
            requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_url_line, 0, 0, 0)
            requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.clickWithTrigger {
                // The `!!` holds because the branch above checked that the URL is non-empty; the
                // same data object is captured for the click.
                openUrl(parcelDetailData.insure_report_url!!)
            }
        } else {
            if (parcelDetailData.insured && visibilitySwitch.flag==1) {
                requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.visibility = View.VISIBLE
                requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
                requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_url_line, 0, 0, 0)
                requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.clickWithTrigger {
                    ToastUtils.userToast(this, getString(R.string.insurance_tips))
                }
            } else {
                requireView().findViewById<UserTabView>(R.id._insurance_price).tvUrl.visibility = View.GONE
            }
        }



        //下单时间
        requireView().findViewById<UserTabView>(R.id.receiveTime).tvMiddle.text = getStandardDate(parcelDetailData.created_at)
        //收件人电话第二联系方式
        requireView().findViewById<TextView>(R.id.tvDstPhone).text = with(parcelDetailData) {
            (if (dst_home_phone.isNullOrEmpty()) dst_phone else "$dst_phone,$dst_home_phone")
        }
        requireView().findViewById<TextView>(R.id.tvDstPhone).visibility = View.GONE
        requireView().findViewById<ConstraintLayout>(R.id.viewsContainer).visibility = View.VISIBLE
        requireView().findViewById<UserTabView>(R.id._delivery_method).tvMiddle.text = parcelDetailData.delivery_method_category_text
        // Clears the top margin of the delivery method row and hides its right icon, so the row is
        // display-only here.
        val deliveryParams = requireView().findViewById<UserTabView>(R.id._delivery_method).layoutParams as ViewGroup.MarginLayoutParams
        deliveryParams.topMargin = 0
        requireView().findViewById<UserTabView>(R.id._delivery_method).layoutParams = deliveryParams
        requireView().findViewById<UserTabView>(R.id._delivery_method).ivRight.visibility = View.GONE
        // The packaging insurance link is hidden first, so it stays hidden for any branch below
        // that does not show it.
        requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.visibility = View.GONE
        // Packaging insurance follows the same link rules as the main insurance: a report URL,
        // then a toast when flag is 1, otherwise no link. When it is disabled, only the
        // no-insurance text is shown.
        if (parcelDetailData.opd_insure_enabled) {
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvMiddle.text = getMoneyText(parcelDetailData.opd_insure_amount).toString()
        if (!parcelDetailData.opd_insure_report_url.isNullOrEmpty()) {
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_url_line, 0, 0, 0)
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.clickWithTrigger {
                openUrl(parcelDetailData.opd_insure_report_url!!)
            }
        } else {
                if (parcelDetailData.opd_insure_enabled && visibilitySwitch.flag==1) {
                    requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.visibility = View.VISIBLE
                    requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.setBackgroundColor(Color.parseColor("#ffffff"))
                    requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_url_line, 0, 0, 0)
                    requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.clickWithTrigger {
                        ToastUtils.userToast(this, getString(R.string.insurance_tips))
                    }
                } else {
                    requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvUrl.visibility = View.GONE
                }
            }
        } else {
            requireView().findViewById<UserTabView>(R.id.tab_packaging_insurance).tvMiddle.text =  getString(R.string.no_freight_insurance)
        }
        //COD服务费
        tmp = parcelDetailData.let { data ->
            data.amount_list?.run { filter { it.key == "COD_TRANSFER_AMOUNT" } }?.takeIf { it.isNotEmpty() }
        }?.get(0)
        // The COD transfer fee is the first COD_TRANSFER_AMOUNT entry, or 0 when it is missing, in
        // which case the no-insurance text appears.
        val amountFee = tmp?.amount ?: 0L
        requireView().findViewById<UserTabView>(R.id.tabCodTransferFee).tvMiddle.text = if (amountFee == 0L) getString(R.string.no_freight_insurance) else getMoneyText(amountFee).toString()
        // The charged weight row is hidden for price policies 1, 5 and 9; for any other policy it
        // shows store_weight followed by a tab and "KG".
        if (listOf(1, 5, 9).contains(parcelDetailData.price_policy)) {
            requireView().findViewById<UserTabView>(R.id.tabChargedWeight).visibility = View.GONE
        } else {
            requireView().findViewById<UserTabView>(R.id.tabChargedWeight).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tabChargedWeight).tvMiddle.text = getWeightText(parcelDetailData.store_weight) + "\tKG"
        }

        // Goods details and a declared value apply only when other_article_desc is non-empty and
        // cogs_amount is positive; otherwise nothing here changes.
        if (parcelDetailData.other_article_desc.isNullOrEmpty() || parcelDetailData.cogs_amount <= 0) {
        } else {
            requireView().findViewById<UserTabView>(R.id.tabType).ivRight.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tabType_detail).text = parcelDetailData.other_article_desc
            // Replaces the tabValue text set earlier with the declared-value label and the cogs
            // amount.
            requireView().findViewById<UserTabView>(R.id.tabValue).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.tabValue).tvName.text = getString(R.string.declared_value)
            requireView().findViewById<UserTabView>(R.id.tabValue).tvMiddle.text = getMoneyText(parcelDetailData.cogs_amount)
            requireView().findViewById<UserTabView>(R.id.tabType).ivRight.clickWithTrigger {
                // Each tap on the type row's arrow switches the detail text between visible and
                // gone.
                requireView().findViewById<TextView>(R.id.tabType_detail).visibility = if (requireView().findViewById<TextView>(R.id.tabType_detail).visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
        }
        // The cdc_type row shows the settlement type text when present and is hidden otherwise.
        if (!parcelDetailData.settlement_type_text.isNullOrEmpty()) {  //显示
            requireView().findViewById<UserTabView>(R.id.cdc_type).visibility = View.VISIBLE
            requireView().findViewById<UserTabView>(R.id.cdc_type).tvMiddle.text = parcelDetailData.settlement_type_text
        } else  {  //隐藏
            requireView().findViewById<UserTabView>(R.id.cdc_type).visibility = View.GONE
        }
        // The literals are equal, so this branch always runs and the else branch never does.
        if ("PH" == "PH") {
            requireView().findViewById<UserTabView>(R.id.pre_discount_parcel_amount).visibility = View.VISIBLE
            // The pre-discount amount sums every HAPPY_RETURN_AMOUNT and
            // PRE_DISCOUNT_PARCEL_AMOUNT entry; for example, 300 and 1200 show as 1500. The label
            // comes from the first PRE_DISCOUNT_PARCEL_AMOUNT entry.
            val preDiscountList = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key=="HAPPY_RETURN_AMOUNT" || it.key=="PRE_DISCOUNT_PARCEL_AMOUNT" } }?.takeIf { it.isNotEmpty() } }
            var parcelSum : Long = 0
            preDiscountList?.forEach {  name-> parcelSum+=name.amount }
            tmp = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key=="PRE_DISCOUNT_PARCEL_AMOUNT" } }?.takeIf { it.isNotEmpty() } }?.get(0)
            var hwPrice: Long = parcelSum
            requireView().findViewById<UserTabView>(R.id.pre_discount_parcel_amount).tvMiddle.text = getMoneyText(hwPrice)
            requireView().findViewById<UserTabView>(R.id.pre_discount_parcel_amount).tvName.text = tmp?.label
            val discountList = parcelDetailData.let { data -> data.amount_list?.run { filter { it.key=="DISCOUNT_PARCEL_AMOUNT" } }?.takeIf { it.isNotEmpty() } }
            // A positive first DISCOUNT_PARCEL_AMOUNT is shown in red with "-". Otherwise the
            // discount row is hidden, and so is the parcel amount row that may have been shown
            // earlier.
            if ((discountList?.get(0)?.amount ?: 0) > 0) {
                requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).visibility = View.VISIBLE
                requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).tvMiddle.text = "-" + getMoneyText(discountList?.get(0)?.amount ?: 0)
                requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).tvMiddle.setTextColor(Color.RED)
                requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).tvName.text = discountList?.get(0)?.label
            } else {
                requireView().findViewById<UserTabView>(R.id.tabParcelNumber).visibility = View.GONE
                requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).visibility = View.GONE
            }
        } else {
            requireView().findViewById<UserTabView>(R.id.pre_discount_parcel_amount).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.discount_parcel_amount).visibility = View.GONE
        }
        // Runs last so that it overrides the weight, size and charged-weight rows set above. It
        // needs a received parcel, flag 1 and hide_weight_size equal to true; a null value does
        // not count as true.
        if ((isReceiveParcel && visibilitySwitch.flag==1) && parcelDetailData.hide_weight_size == true) {
            requireView().findViewById<UserTabView>(R.id.tabWeight).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tabSize).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tabChargedWeight).visibility = View.GONE
        }

    }

    /**
     * Opens the URL with an ACTION_VIEW intent. The only error handled is the case where no
     * activity can handle the intent; it is logged, and the user is not told.
     */
    private fun openUrl(url: String) {
        try {
            val uri = Uri.parse(url)
            val intent = Intent(Intent.ACTION_VIEW, uri)
           startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }
    }

    /**
     * Layout that holds every row looked up by ID in setInitData and onViewPrepared.
     */
    override fun getLayoutRes() = R.layout.fragment_info

    /**
     * Credit-pay entry point, used by the COD row's link: start when there is no credit trade
     * number, toBillDetailed when there is one.
     */
    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    /**
     * Supplies the cached common user, whose profile pin and open_user_id decide whether the
     * Credit Pay link is visible.
     */
    @Inject
    lateinit var userCacheService:UserCacheService

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Reads the arguments "pno" and "isReceiveParcel"; a missing flag means false, so the
        // parcel is treated as one the user sent.
        mPno=arguments?.getString("pno")
        isReceiveParcel=arguments?.getBoolean("isReceiveParcel")?:false

        // For received parcels, hides the fee rows at setup. Later steps in setInitData can show
        // tabParcelNumber, tabMaterialNumber, couponView, tabTotalPrice and tab_freight_insurance
        // again when their amounts apply.
        if (isReceiveParcel){
            requireView().findViewById<UserTabView>(R.id.tabParcelNumber).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tabMaterialNumber).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.couponView).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tabCouponCode).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tabTotalPrice).visibility = View.GONE
            requireView().findViewById<UserTabView>(R.id.tab_freight_insurance).visibility = View.GONE
        }
        // The observer is registered before the first request is sent, so it is in place when the
        // response is delivered.
        initObserver()
        // Sends a request only when a parcel number was passed in; with none, the rows keep their
        // layout defaults.
        if (!TextUtils.isEmpty(mPno)){
            getParcelInfo(mPno!!)
        }

    }


}

/*
 * Builds a new parcel's form. A chosen receiver triggers its region's requests (air transport, COD
 * check, prompts, delivery methods) and then a fee or speed SLA request. A chosen type and weight
 * only re-ask the fee. dataObserver registers the answers before it sends the config and promotion
 * requests. Saving runs three gates in order: required fields, the restricted-weight alert, and a
 * single insurance promotion. continueSave then returns the parcel as a fragment result and pops.
 */
package com.velmebex.enterpriseuser.fill

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.common.restrict.BaseRestrictBiz
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.CdcDialog
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.contacts.NewContactsView
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import format.util.getWeightText
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import toast.userToast

/**
 * A new parcel: the receiver (result "address_data" of the address screens, request 120/122), its
 * type and weight (request 121), the region rules for the receiver (air transport, COD, prompts,
 * delivery methods) and the services; saving hands the parcel back to the screen that opened the
 * form under "fill_parcel".
 */
abstract class FillFragment : FillFeeCalcFragmentBase() {

    override fun dataObserver() {
        // Base observers (bulky, speed SLA, promotion doc) are registered first, and this form's
        // region observers follow.
        super.dataObserver()
        // DeliveryMethodResult gets the answer to both the form's own and the tab's bizRules
        // request; deliveryMethodFlag tells them apart.
        configViewModel.getBizRules().observe(this, EventObserver { it.onSuccess(DeliveryMethodResult(this)) })
        configViewModel.getPrompt().observe(this, EventObserver {
            // The prompts are copied into a mutable list before PromptObserver runs on them.
            it.onSuccess { code, msg, prompts -> PromptObserver(this)(code, msg, prompts.toMutableList()) }
                .onFail(SpecialInfoClearCallback(this)).onError(false, SpecialInfoErrorCallback(this))
        })
        configViewModel.getCodCheck().observe(this, EventObserver { it.onSuccess(PromptCodObserver(this)) })
        configViewModel.getAirTransport().observe(this, EventObserver {
            it.onSuccess(AirTransportObserver(this)).onFail(CogsHideObserver(this)).onError(false, ErrorHideHandler(this))
        })
        configViewModel.getConfig().observe(this, EventObserver {
            // Two success handlers run on the same answer: the fruit rule, and the settlement list
            // that the settlement tab's dialog reads.
            it.onSuccess(FruitRuleObserver(this)).onSuccess { _, _, category -> mSettlementTypeList = category.settlement_type }
        })
        // Sent only after every observer above is registered, so neither answer arrives
        // unobserved.
        configViewModel.config()
        getPromotionDoc()
    }

    override fun getInitData() {
        val root = requireView()
        root.findViewById<UserTabView>(R.id.typeAndWeight).clickWithTrigger {
            // Request 121. The current airTransport flag goes to the type screen in its params.
            startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                "fragment_class_name" to TypeAndWeightFragment::class.java.canonicalName,
                "params" to Bundle().apply { putBoolean(TypeAndWeightFragment.airTransportKey, airTransport) })), 121)
        }
        root.findViewById<UserTabView>(R.id._delivery_method).clickWithTrigger {
            // With no receiver yet, the tap only toasts and returns.
            val receiver = mReceiverAddressData ?: return@clickWithTrigger userToast(R.string.please_fill_receive_msg)
            deliveryMethodFlag = 2
            configViewModel.bizRules(regionBody(receiver))
        }
        root.findViewById<UserTabView>(R.id._cdc_type).clickWithTrigger {
            // The settlement dialog opens only once a non-empty list has arrived, preselecting the
            // current choice.
            mSettlementTypeList?.takeIf { it.isNotEmpty() }?.let { CdcDialog(_mActivity, it, SettlementTypeHandler(this), mSettlementType) }
        }
        // A tap shows the COD refusal text only when a COD check has set one.
        root.findViewById<ClearImageEditText>(R.id.codInput).clickWithTrigger { if (codErrorMsg.isNotEmpty()) userToast(codErrorMsg) }
        (arguments?.getSerializable("address_data") as? AddressData)?.let { setReceiver(it) }
    }

    /**
     * Receiver region first, then sender region, each as country, province, city, district.
     */
    private fun regionBody(receiver: AddressData) = DeliveryMethodBody(receiver.country_code, receiver.province_code,
        receiver.city_code, receiver.district_code, extraDeliveryData?.country_code, extraDeliveryData?.province_code,
        extraDeliveryData?.city_code, extraDeliveryData?.district_code)

    /** A new receiver: its region's rules are asked again, then the fee. */
    fun setReceiver(receiver: AddressData) {
        mReceiverAddressData = receiver
        requireView().findViewById<NewContactsView>(R.id.receiverContact).updateViews(receiver.name, receiver.phone,
            "${receiver.detail_address}\n${receiver.district_name} ${receiver.city_name} ${receiver.province_name}")
        // Sender first, then receiver, each with postal code; the copies below differ only in
        // prompt types and category.
        val prompt = PromptBody(extraDeliveryData?.country_code, extraDeliveryData?.province_code, extraDeliveryData?.city_code,
            extraDeliveryData?.district_code, extraDeliveryData?.postal_code, receiver.country_code, receiver.province_code,
            receiver.city_code, receiver.district_code, receiver.postal_code)
        configViewModel.airTransport(regionBody(receiver))
        configViewModel.codCheck(prompt.copy(prompt_types = listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01", "APP_ORDER_UPDATE_3PL_DISABLE_COD_02")))
        // article_category is null while no type is chosen yet.
        configViewModel.prompt(prompt.copy(prompt_types = listOf("APP_ORDER_BULKY_01", "APP_ORDER_BULKY_02", "DST_ORDER",
            "APP_FRUIT_SEND_FILL_CALL_Y", "APP_FRUIT_SEND_FILL_CALL_N"), article_category = mTypeData?.id?.toInt()))
        deliveryMethodFlag = 1
        configViewModel.bizRules(regionBody(receiver))
        // With speed on, the SLA request goes out instead of getPriceFee here.
        if (mIsCheckedSpeed) requestSpeedSlaInfo(true) else getPriceFee()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or a result without data leaves the form unchanged.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // Requests 120 and 122 are handled alike.
            120, 122 -> (data.getSerializableExtra("address_data") as? AddressData)?.let { setReceiver(it) }
            121 -> (data.getSerializableExtra(TypeAndWeightFragment.typeWeightKey) as? TypeAndWeightFragment.TypeWeightData)?.let {
                mTypeData = it.type
                mWeightValue = it.weight
                mLength = it.length
                mWidth = it.width
                mHeight = it.height
                otherArticleDesc = it.other_article_desc
                requireView().findViewById<UserTabView>(R.id.typeAndWeight).tvMiddle.text =
                    "${it.type?.text} ${getWeightText(Math.round(it.weight * 1000).toInt())} KG"
                getPriceFee()
            }
        }
    }

    override fun saveParcelData() {
        // The checks run in order and the first one that fails gives the toast.
        val message = when {
            mReceiverAddressData == null -> getString(R.string.please_fill_receive_msg)
            mTypeData == null || mWeightValue <= 0 -> getString(R.string.fill_no_type_weight)
            // The declared value is required only when the parcel goes by air. Empty text fails,
            // "12.5" passes.
            airTransport && !isNumber(requireView().findViewById<ClearImageEditText>(R.id._cogs_declared_value).text.toString()) ->
                getString(R.string.fill_no_declared_value)
            else -> null
        }
        if (message != null) return userToast(message)
        val restricted = restrictMessage()
        // A parcel over the region's limit (code 2) may go once its sender says yes; over the maximum never.
        if (restricted != null && (mCode != BaseRestrictBiz.CODE_RESTRICT_REGION || !overWeightAsked)) {
            // Region code, first save: overWeightAsked is false, so the alert shows. Second save:
            // the check is skipped. Any other code alerts on every save.
            overWeightAsked = true
            requireActivity().alert(OverWeightAlert(restricted, mCode ?: 0, this)).show()
            return
        }
        // When the promotion is shown, continueSave is not called here.
        if (!checkShowPromotionDialog()) continueSave()
    }

    /** Offers the insurance promotion once while the parcel is not insured; true when it is shown. */
    fun checkShowPromotionDialog(): Boolean {
        // Only enabled strategies named "insure" count.
        val insure = mServicePromotionData?.strategy_list?.filter { it.strategy_name == "insure" && it.strategy_enabled }
        // No offer when no insure strategy exists, one was already shown, or insurance is already
        // on.
        if (insure.isNullOrEmpty() || promotionShown || requireView().findViewById<com.velmebex.express.freight.InsuranceLayout>(R.id._insurance_layout).getIsEnable()) return false
        promotionShown = true
        requireActivity().alert(OnViewPreparedPromotionAlert(insure, this)).show()
        return true
    }

    /**
     * Both flags live as long as this fragment and are never reset, so each question is asked at
     * most once per form.
     */
    private var promotionShown = false
    private var overWeightAsked = false

    /** Hands the filled parcel back to the screen that opened the form. */
    fun continueSave() {
        val cod = requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString().trim()
        setFragmentResult(Activity.RESULT_OK, Bundle().apply {
            putSerializable("address_data", mReceiverAddressData)
            putSerializable("type_data", mTypeData)
            putDouble("weight", mWeightValue)
            // COD goes back as the trimmed text, or null when empty. It is not converted with
            // multiply the way getPriceFee does.
            putString("cod_amount", if (TextUtils.isEmpty(cod)) null else cod)
            putInt("express_category", mExpressCategory.value)
            // The total from the last fee answer, still 0 if no fee ever came back.
            putInt("total_amount", mTotalAmount)
        })
        // Pops only after the result bundle is set.
        pop()
    }
}

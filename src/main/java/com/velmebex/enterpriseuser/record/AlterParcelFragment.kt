/*
 * Shows an existing parcel order for editing and submits the changed fields back. getInitData
 * reads the order id from the "parcelData" argument, and getNetData loads the full order detail.
 * From that detail it fills the contact, weight, COD, insurance, coupon and delivery-method views,
 * and stores the values in fragment state that pricing and saving read later. The detail load then
 * triggers the price, promotion, fruit-limit and COD-check requests. Observers registered in
 * dataObserver react to the view model's results by locking or unlocking inputs and showing
 * prompts. saveParcelData checks that state, posts an AlterSubmitBody, and on success returns
 * RESULT_OK and pops the fragment.
 */
package com.velmebex.enterpriseuser.record

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import toast.userToast
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.fill.ExtraData
import com.velmebex.express.coupon.CouponLayout
import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.freight.InsuranceLayout
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.CdcDialog
import com.velmebex.express.operation.DeliveryMethodDialog
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.utils.ExpressCategory
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.contacts.NewContactsView
import com.velmebex.widget.dialog.LoadingDialog
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.speed.FreightTabLayout
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.getCodText
import format.util.getMoneyText
import format.util.getWeightText
import format.util.getWeightTextLong
import format.util.multiply
import org.jetbrains.anko.alert
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 *
 * @describe 修改包裹数据
 */

@AndroidEntryPoint
open class AlterParcelFragment : Hilt_AlterParcelFragment() {
    /**
     * Holds the loaded order detail. It is set only after a response with code 1. saveParcelData
     * treats null as "detail not loaded yet" and reads the order id from it.
     */
    protected var mOrderData: OrderDetailData? = null

    /**
     * Sends a prompt request only when the article type id is 11. That request carries the sender
     * province code from extraDeliveryData, the receiver postal code and the type
     * APP_FRUIT_EDIT_ORDER_Y, which the prompt observer in dataObserver filters for. The COD check
     * is sent for every type, using the receiver's district and postal codes. Both requests read
     * fields that getNetData fills, so they are sent only after those fields are assigned.
     */
    fun getFruitSpeedLimit() {
        if (mTypeData != null && mTypeData?.id == 11L) configViewModel.prompt(PromptBody(null, extraDeliveryData?.province_code, null, null, null, null, null, null, null, mReceiverAddressData?.postal_code, listOf("APP_FRUIT_EDIT_ORDER_Y"), 11))
        configViewModel.codCheck(PromptBody(null, null, null, null, null, null, null, null, mReceiverAddressData?.district_code, mReceiverAddressData?.postal_code, listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01")))
    }

    /**
     * Builds a new Retrofit client on every call and fetches the order detail inside a coroutine
     * tied to the fragment lifecycle. Nothing is applied unless the response code is 1 and the
     * receiver contact view still exists. This keeps a response that arrives after the view is
     * gone from touching it.
     */
    private fun getNetData(id: String) {
        lifecycleScope.launchWhenCreated {
            Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java).getOrderDetail(
                id
            ).awaitFlashResponse()?.let {
                if (it.code == 1 && view?.findViewById<NewContactsView>(R.id.receiverContact) != null) {
                    it.data?.let { data ->
                        mOrderData = data
                        // When bulky entry is enabled for this order, the speed and big-deal tabs
                        // are hidden and the category is forced to BULKY. This overrides the
                        // category that getInitData set from the arguments.
                        bulkyEnterEnabled=data.bulky_enter_enabled
                        if(bulkyEnterEnabled){
                            view?.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)?.visibility=View.GONE
                            view?.findViewById<FreightTabLayout>(R.id._big_deal_layout)?.visibility=View.GONE
                            mExpressCategory=ExpressCategory.BULKY
                        }
                        // The home phone is appended after a comma only when it is present, so
                        // phone "P1" with home phone "P2" shows as "P1,P2". The address shows the
                        // detail line first, then district, city and province on a second line.
                        view?.findViewById<NewContactsView>(R.id.receiverContact)?.updateViews(
                            data.dst_name,
                            if (data.dst_home_phone.isNullOrEmpty()) data.dst_phone else data.dst_phone + "," +data.dst_home_phone,
                            "${data.dst_detail_address}\n${data.dst_district_name} ${data.dst_city_name} ${data.dst_province_name}"
                        )
                        view?.findViewById<NewContactsView>(R.id.deliverContact)?.updateViews(
                            data.src_name,
                            data.src_phone,
                            "${data.src_detail_address}\n${data.src_district_name} ${data.src_city_name} ${data.src_province_name}"
                        )
                        // Rebuilds the receiver address from the order's dst fields. The
                        // delivery-method tap, the COD and fruit checks, and saveParcelData all
                        // read the address from here.
                        mReceiverAddressData = AddressData(
                            data.dst_name,
                            data.dst_phone,
                            data.dst_home_phone,
                            data.dst_country_code,
                            data.dst_province_code,
                            data.dst_city_code,
                            data.dst_district_code,
                            data.dst_province_name,
                            data.dst_city_name,
                            data.dst_district_name,
                            data.dst_detail_address,
                            data.dst_postal_code,
                            false,
                            false
                        )

                        // The article category id set here drives the type-11 fruit check and the
                        // type-99 description check in saveParcelData.
                        mTypeData = ConfigItem(data.article_category.toLong(), data.article_category_text)

                        mWeightValue = getWeightTextLong(data.weight.toLong()).toDouble()
                        // The size suffix is added only when length is non-null and above zero.
                        // For example, length 30, width 20 and height 10 append " 30*20*10CM"
                        // after the weight.
                        view?.findViewById<UserTabView>(R.id.typeAndWeight)?.tvMiddle?.text =
                            "${data.article_category_text} ${getWeightText(data.weight)} KG${if (data.length != null && data.length!! > 0) " ${data.length}*${data.width}*${data.height}CM" else ""}"

                        if (data.cod_enabled)
                            // substringBefore cuts at the first ".00", so a text such as "150.00"
                            // shows as "150", while "150.50" is left unchanged.
                            view?.findViewById<ClearImageEditText>(R.id.codInput)?.setText(SpannableStringBuilder(getCodText(data.cod_amount).substringBefore(".00")))
                        // Decides whether the COD row is visible. If kaUser returns a user, that
                        // profile's cod_enabled flag decides. Otherwise the row is shown only when
                        // visibilitySwitch allows COD and the common user's register_cod_enabled
                        // is true.
                        userCacheService.kaUser()?.let {
                            view?.findViewById<LinearLayout>(R.id.llCod)?.apply { visibility = if (it.profile?.cod_enabled == true) View.VISIBLE else View.GONE }
                        } ?: kotlin.run {
                            if (visibilitySwitch.haveCod())  //是否展示cod
                                view?.findViewById<LinearLayout>(R.id.llCod)?.apply { visibility = if (userCacheService.commonUser()?.profile?.register_cod_enabled == true) View.VISIBLE else View.GONE }
                            else view?.findViewById<LinearLayout>(R.id.llCod)?.apply { visibility = View.GONE }
                        }
                        mWidth = data.width
                        mLength = data.length
                        mHeight = data.height
                        otherArticleDesc = data.other_article_desc
                        upCountryNote = data.up_country_note
                        // Air transport is inferred from a positive cogs amount. When it is
                        // inferred, the cogs section is shown with the formatted amount; with an
                        // amount of 0 the section is hidden and the field is left empty.
                        airTransport = (data.cogs_amount) > 0
                        view?.findViewById<View>(R.id._include_cogs)?.visibility =
                            if (airTransport) View.VISIBLE else View.GONE
                        view?.findViewById<ClearImageEditText>(R.id._cogs_declared_value)
                            ?.setText(if (data.cogs_amount > 0) getCodText(data.cogs_amount).toString() else "")

                        // The coupon view is hidden for bulky entry, but the promo code is still
                        // written into it. An empty string stands in when the code is null.
                        if (data.bulky_enter_enabled) view?.findViewById<CouponLayout>(R.id._coupon)?.visibility = View.GONE
                        view?.findViewById<CouponLayout>(R.id._coupon)?.setCouponCode(data.promo_code ?: "")
                        extraDeliveryData = ExtraData(data.cod_enabled, 0, data.src_country_code, data.src_province_code, data.src_city_code, data.src_postal_code, data.src_district_code)

                        mFreightInsurance = data.estimate_freight_insure_amount
                        // A null freight_insure_enabled leaves the freight insurance tab
                        // unchecked. Insurance amount and declared value are applied only when the
                        // order is insured.
                        view?.findViewById<FreightTabLayout>(R.id._freight_layout)?.setCheck(data.freight_insure_enabled ?: false)
                        if(data.insured) {
                            view?.findViewById<InsuranceLayout>(R.id._insurance_layout)?.setParams(data.insure_amount,data.insure_declare_value)
                        }
                        // The delivery method is restored only when the order carries a category.
                        // Otherwise deliveryMethod keeps its current value.
                        data.delivery_method_category?.toInt()?.let {
                            view?.findViewById<UserTabView>(R.id._delivery_method)?.tvMiddle?.text = data.delivery_method_category_text
                            deliveryMethod = DeliveryMethod(it, data.delivery_method_category_text)
                        }
                        // The packaging insurance tab is only switched on here, never off. When it
                        // is switched on, its estimated amount is shown as the right-hand text.
                        data.apply {
                            if (opd_insure_enabled) {
                                view?.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout)?.setCheck(true)
                                view?.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout)?.setRightText(getMoneyText(estimate_opd_insure_amount))
                            }
                        }
                        mOpdInsureEnabled = data.opd_insure_enabled
                        mOpdInsureAmount = data.estimate_opd_insure_amount
                        // A bulky order checks the big-deal tab only if bulky entry is off,
                        // because with bulky entry on that tab was hidden above. Any other
                        // category requests speed SLA info, passing true only for category 2.
                        if(data.express_category == ExpressCategory.BULKY.value){
                            mExpressCategory=ExpressCategory.BULKY
                            if(!bulkyEnterEnabled){
                                view?.findViewById<FreightTabLayout>(R.id._big_deal_layout)?.setCheck(true)
                            }
                        }else {
                            requestSpeedSlaInfo(data.express_category == 2)
                        }

                        // These calls come last because pricing and the fruit and COD checks read
                        // the fields assigned above.
                        getPriceFee()
                        getPromotionDoc()
                        getFruitSpeedLimit()
                    }
                }
            }
        }
    }

    /**
     * Registers observers for the config view model's results and then requests the general
     * config.
     */
    override fun dataObserver() {
        super.dataObserver()
        configViewModel.getBizRules().observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                val deliveryMethodList = result.delivery_method.delivery_methods
                // Flag 1 picks a delivery method automatically only when exactly one is offered,
                // and otherwise hides the hint. Flag 2, which the delivery-method tap sets, does
                // the same for a single method. With several methods it opens a picker, and the
                // chosen method updates the row and reprices.
                when (deliveryMethodFlag) {
                    1 -> {
                        if (deliveryMethodList.size == 1) {
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.text = result.delivery_method.note
                            view?.findViewById<UserTabView>(R.id._delivery_method)?.tvMiddle?.text = deliveryMethodList[0].message_text
                            deliveryMethod = deliveryMethodList[0]
                            getPriceFee()
                        } else {
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.visibility = View.GONE
                        }
                    }

                    2 -> {
                        if (deliveryMethodList.size == 1) {
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.visibility = View.VISIBLE
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.text = result.delivery_method.note
                            view?.findViewById<UserTabView>(R.id._delivery_method)?.tvMiddle?.text = deliveryMethodList[0].message_text
                            deliveryMethod = deliveryMethodList[0]
                            getPriceFee()
                        } else {
                            view?.findViewById<TextView>(R.id.tvHint_delivery)?.visibility = View.GONE
                            DeliveryMethodDialog(_mActivity, null, deliveryMethodList, { method ->
                                view?.findViewById<UserTabView>(R.id._delivery_method)?.tvMiddle?.text = method.message_text
                                deliveryMethod = method
                                getPriceFee()
                            })
                        }

                    }
                }
            }
        })

        configViewModel.getPrompt().observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                val bulkyList = result.filter { it.type == "APP_ORDER_BULKY_01" || it.type == "APP_ORDER_BULKY_02" }
                if (bulkyList.isNotEmpty()) {
                    view?.findViewById<FreightTabLayout>(R.id._big_deal_layout)?.run {
                        mTvInfoOne.text = bulkyList[0].message + (bulkyList.getOrNull(1)?.let { "\n" + it.message } ?: "")
                        mTvInfoOne.visibility = View.VISIBLE
                        mTvInfoOne.setTextColor(Color.parseColor("#ff0000"))
                    }
                }


                // 水果限制服务的弹窗提示
                val fruitSpeedLimitListOne = result.filter { it.type == "APP_FRUIT_SEND_FILL_CALL_Y" }
                if (fruitSpeedLimitListOne.isNotEmpty()) {
                    // Confirming this dialog checks the speed tab and disables its checkbox, so
                    // the user cannot turn speed off again. An outside touch does not dismiss the
                    // dialog.
                    val completeDialog = requireActivity().alert {
                        message = fruitSpeedLimitListOne[0].message
                        positiveButton(getString(R.string.confirm)) {
                            view?.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)?.run {
                                setCheck(true)
                                mCheckBox.isEnabled = false
                            }
                        }
                    }.show()
                    (completeDialog as Dialog?)?.setCanceledOnTouchOutside(false)
                }

                val fruitSpeedLimitListTwo = result.filter { it.type == "APP_FRUIT_SEND_FILL_CALL_N" }
                if (fruitSpeedLimitListTwo.isNotEmpty()) {
                    val completeDialog = requireActivity().alert {
                        message = fruitSpeedLimitListTwo[0].message
                        positiveButton(getString(R.string.confirm)) {}
                    }.show()
                    (completeDialog as Dialog?)?.setCanceledOnTouchOutside(false)
                }

                // For the edit-order fruit prompt, speed is locked on directly without a dialog,
                // and removeOtherService is called with the current article type.
                val fruitSpeedLimitListThree = result.filter { it.type == "APP_FRUIT_EDIT_ORDER_Y" }
                if (fruitSpeedLimitListThree.isNotEmpty()) {
                    view?.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)?.run {
                        setCheck(true)
                        mCheckBox.isEnabled = false
                    }
                    removeOtherService(mTypeData)
                }
            }
        })

        configViewModel.getCodCheck().observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                val codNotCandidateList = data.filter { it.type == "APP_ORDER_UPDATE_3PL_DISABLE_COD_01" }
                // This block acts only while the COD input is empty. With no DISABLE_COD_01 entry,
                // the field becomes editable and white. With such an entry, its message is stored
                // for the tap toast and the field is locked and greyed.
                view?.findViewById<ClearImageEditText>(R.id.codInput)?.run {
                    if (TextUtils.isEmpty(text.toString())) {
                        if (codNotCandidateList.isEmpty()) {
                            codErrorMsg = ""
                            isFocusable = true
                            isFocusableInTouchMode = true
                            view?.findViewById<LinearLayout>(R.id.llCod)?.setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_fff))
                            setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_fff))
                        } else {
                            codErrorMsg = codNotCandidateList[0].message
                            isFocusable = false
                            isFocusableInTouchMode = false
                            view?.findViewById<LinearLayout>(R.id.llCod)?.setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_f7f8fa))
                            setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_f7f8fa))
                        }
                    }
                }

                val codCandidateList = data.filter { it.type == "APP_ORDER_UPDATE_3PL_DISABLE_COD_02" }
                // This block acts only when the COD input already has a value. A DISABLE_COD_02
                // entry clears and locks the field, reprices without COD, and shows the message in
                // a dialog. The empty-field block above has already run by then, so it does not
                // set codErrorMsg during this pass.
                view?.findViewById<ClearImageEditText>(R.id.codInput)?.run {
                    if (!TextUtils.isEmpty(text.toString())) {
                        if (codCandidateList.isEmpty()) {
                            codErrorMsg = ""
                            isFocusable = true
                            isFocusableInTouchMode = true
                            requireView().findViewById<LinearLayout>(R.id.llCod)?.setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_fff))
                            setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_fff))
                        } else {
                            setText("")
                            isFocusable = false
                            isFocusableInTouchMode = false
                            view?.findViewById<LinearLayout>(R.id.llCod)?.setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_f7f8fa))
                            setBackgroundColor(this@AlterParcelFragment.resources.getColor(R.color.color_f7f8fa))
                            getPriceFee()
                            val completeDialog = requireActivity().alert {
                                message = codCandidateList[0].message
                                positiveButton(getString(R.string.i_know)) {}
                            }.show()
                            (completeDialog as Dialog?)?.setCanceledOnTouchOutside(false)
                        }
                    }
                }
            }
        })

        configViewModel.getAirTransport().observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                if (result.air_transport) {
                    airTransport = result.air_transport
                    view?.findViewById<View>(R.id._include_cogs)?.visibility = View.VISIBLE
                } else {
                    hideCogs()
                }
            }
            it.onFail { _, _ ->
                hideCogs()
            }
            it.onError {
                hideCogs()
            }
        })

        configViewModel.getConfig().observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                mFruitRule = result.fruit_rule
            }
        })

        // The config request is sent only after every observer above is registered.
        configViewModel.config()


    }

    override fun getInitData() {
        view?.findViewById<TitleBar>(R.id.fill_title)?.tvTitle?.text = getString(R.string.modify)
        view?.findViewById<NewContactsView>(R.id.deliverContact)?.mContactRight?.visibility = View.INVISIBLE
        // The order arrives as a serialized OrderListData. Category 2 maps to SPEED, 4 to BULKY,
        // and any other value to COMMON. Without the argument no detail loads, and saveParcelData
        // then returns early.
        arguments?.getSerializable("parcelData")?.let {
            (it as OrderListData).let {
                mExpressCategory=when(it.express_category){
                    2-> ExpressCategory.SPEED
                    4-> ExpressCategory.BULKY
                    else->ExpressCategory.COMMON
                }
                getNetData(it.id)
            }
        }
        view?.findViewById<UserTabView>(R.id._delivery_method)?.clickWithTrigger {
            // The delivery-method tap does nothing until the receiver address is loaded. It sets
            // flag 2 so that the biz-rules observer offers a picker.
            mReceiverAddressData?.let {
                deliveryMethodFlag = 2
                configViewModel.bizRules(DeliveryMethodBody(it.country_code,it.province_code,it.city_code,it.district_code))
            }
        }
        view?.findViewById<ClearImageEditText>(R.id.codInput)?.clickWithTrigger {
            // Tapping the COD field shows the reason it was locked, if the COD check stored one.
            if (!TextUtils.isEmpty(codErrorMsg)) {
                userToast(codErrorMsg)
            }
        }

        view?.findViewById<UserTabView>(R.id._cdc_type)?.clickWithTrigger {
            // The settlement picker opens only when there is at least one type. The current
            // selection is passed in, and choosing a type updates the row and reprices.
            mSettlementTypeList?.takeIf { it.isNotEmpty() }?.let { typeList ->
                CdcDialog(_mActivity, typeList, { data ->
                    mSettlementType = data
                    view?.findViewById<UserTabView>(R.id._cdc_type)?.tvMiddle?.text = mSettlementType?.message_text
                    getPriceFee()
                }, mSettlementType)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * Reads the fields getNetData filled and the current view state, and posts them as the
     * modified order.
     */
    override fun saveParcelData() {
        // Nothing is submitted until the order detail has loaded.
        if (mOrderData == null || mReceiverAddressData == null || mTypeData == null) return
        // With air transport, the declared cogs value must be non-empty, numeric and at least 1.
        // "0.5" or "abc" shows the toast and stops the save, while "1" passes.
        if (airTransport) view?.findViewById<ClearImageEditText>(R.id._cogs_declared_value)?.let {
            if (TextUtils.isEmpty(it.text.toString()) || !isNumber(it.text.toString()) || it.text.toString().toDouble() < 1) {
                userToast("${getString(R.string.please_input_declared_value)}${getString(R.string.only_input_1_50000).format(50000)}")
                return
            }
        }
        // With air transport, article type 99 cannot be saved without the other-article
        // description.
        if (airTransport && mTypeData?.id == 99L && TextUtils.isEmpty(otherArticleDesc)){
            userToast(getString(R.string.please_input_item_type))
            return
        }
        // The loading dialog cannot be cancelled, so it stays up until the response returns and it
        // is dismissed.
        val loading = LoadingDialog(_mActivity).apply {
            setCancelable(false)
            show()
        }
        lifecycleScope.launchWhenCreated {
            // Weight goes out as Math.round(mWeightValue * 1000), so 1.5 becomes 1500. COD is
            // flagged on only when amount * 100 truncates above zero, so "0.004" gives 0 and
            // counts as off. The declared cogs value "12.5" is sent as 1250.
            val resp = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java).alterParcelInfo(
                mOrderData!!.id,
                // 收件人信息
                AlterSubmitBody(
                    mReceiverAddressData!!.name,
                    mReceiverAddressData!!.phone,
                    mReceiverAddressData!!.phone2,
                    mReceiverAddressData!!.country_code,
                    mReceiverAddressData!!.province_code,
                    mReceiverAddressData!!.city_code,
                    mReceiverAddressData!!.district_code,
                    mReceiverAddressData!!.detail_address,
                    mReceiverAddressData!!.postal_code,
                    Math.round(mWeightValue * 1000),
                    view?.findViewById<InsuranceLayout>(R.id._insurance_layout)?.getIsEnable()!!,
                    view?.findViewById<InsuranceLayout>(R.id._insurance_layout)?.declaredValue,
                    !TextUtils.isEmpty(view?.findViewById<ClearImageEditText>(R.id.codInput)?.text?.trim())
                        && (view?.findViewById<ClearImageEditText>(R.id.codInput)?.text?.toString()?.toDouble()!! * 100).toInt() > 0,
                    if (!TextUtils.isEmpty(view?.findViewById<ClearImageEditText>(R.id.codInput)?.text)) view?.findViewById<ClearImageEditText>(R.id.codInput)?.text?.toString()?.multiply()
                        ?: 0 else 0,
                    mExpressCategory.value,
                    mTypeData!!.id.toInt(),
                    (mCodFee + mParcelAmount).toLong(),
                    pricePolicy,
                    mLength,
                    mWidth,
                    mHeight,
                    view?.findViewById<FreightTabLayout>(R.id._freight_layout)?.isChecked() ?: false,
                    mReceiverAddressData?.request_id,
                    mReceiverAddressData?.addr_core_id,
                    deliveryMethod?.code,
                    view?.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout)?.isChecked() ?: false,
                    otherArticleDesc,
                    if (!TextUtils.isEmpty(view?.findViewById<ClearImageEditText>(R.id._cogs_declared_value)?.text)) (view?.findViewById<ClearImageEditText>(R.id._cogs_declared_value)?.text.toString().toDouble() * 100).toInt() else 0,
                    mSettlementType?.code,
                    view?.findViewById<CouponLayout>(R.id._coupon)?.getCouponCode()
                )
            ).awaitFlashResponse()
            // The loading dialog is dismissed whatever the result.
            loading.dismiss()
            resp?.apply {
                // Only code 1 reports RESULT_OK with an empty bundle and closes this fragment. Any
                // other code, or a null response, leaves the user on the form.
                if (code == 1) {
                    setFragmentResult(Activity.RESULT_OK, Bundle())
                    pop()
                }
            }
        }
    }
}

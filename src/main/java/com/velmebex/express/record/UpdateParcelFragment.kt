/*
 * Shows an existing parcel's details and lets the user change only its receiver, then submits that
 * change. getInitData reads the "parcelData" argument and passes its pno to loadParcelDetail. That
 * method fetches the detail, fills the contact, type, fee and service views, and stores
 * parcelDetail, mReceiverAddressData and extraDeliveryData. Tapping the receiver card opens the
 * address page with request 120, and onActivityResult writes the chosen address back into
 * mReceiverAddressData. The title bar's right button runs saveParcelData, which asks for
 * confirmation and then calls saveData; saveData sends the pno with the receiver's name, phone and
 * detail address, and closes the screen on success.
 */
package com.velmebex.express.record

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.OkHttpClientProvider.getClientInstance
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.fill.ExtraData
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelChangeDetail
import com.velmebex.enterpriseuser.record.RecordService
import com.velmebex.express.address.ReceiverAddressFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.coupon.CouponLayout
import com.velmebex.express.freight.InsuranceLayout
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.ModifyParcelBody
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.utils.startWebActivity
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
import org.jetbrains.anko.support.v4.alert
import org.jetbrains.anko.support.v4.intentFor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * Hilt entry point built on UpdateParcelComponentFragment. It assigns fields it does not declare
 * itself, such as mTypeData, mWidth, mReceiverAddressData and extraDeliveryData, and it overrides
 * that class's hooks (getInitData, onViewPrepared, dataObserver, doSome, getPriceFee,
 * saveParcelData) to turn the fill form into a mostly read-only edit screen.
 */
@AndroidEntryPoint
class UpdateParcelFragment
    :UpdateParcelComponentFragment() {

    // Holds the last detail that loaded successfully. It is set only when the response code is 1,
    // its data is non-null and the receiverContact view exists. Until then saveParcelData refuses
    // to submit, which keeps the parcelDetail!! in saveData from running on null.
    private var parcelDetail: ParcelChangeDetail? = null

    // Fetches the change detail for one parcel number and copies every field it needs into views
    // and inherited state. Each step reads views through requireView(), so the block must run
    // while the fragment's view exists.
    private fun loadParcelDetail(pno: String) {
        // The block is tied to the fragment's lifecycleScope, so it is cancelled when the fragment
        // is destroyed, and it does not start until the lifecycle is at least CREATED.
        lifecycleScope.launchWhenCreated {
            // A new Retrofit instance is built on every call, using the shared OkHttp client and
            // the base URL that fetchCallUrl returns at that moment.
            val preOrderService = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)
            // awaitFlashResponse can yield null, and a null response skips the whole update below.
            val preOrderResponse: ResponseData<ParcelChangeDetail>? =
                preOrderService.getPreParcelChangeDetail(pno)
                    .awaitFlashResponse()

            // Only code 1 counts as success, and the chain also goes on only if the
            // receiverContact view can be found. A failed code, a missing view or null data turns
            // the chain into null, and the form keeps its empty layout without any message.
            preOrderResponse?.let {
                if (it.code == 1) {
                    val view = getView()?.findViewById<NewContactsView>(R.id.receiverContact)
                    if (view != null) {
                        it
                    } else {
                        null
                    }
                } else null
            }?.let {
                it.data
            }?.run {
                // Stored before any view is touched, so a later save can still use it even if one
                // of the view updates below throws.
                parcelDetail = this

                val deliverContact = requireView().findViewById<NewContactsView>(R.id.deliverContact)
                // The address text is the detail line, then district, city and province on a
                // second line, each separated by one space.
                deliverContact.updateViews(
                    src_name,
                    src_phone,
                    src_detail_address + "\n" + src_district_name + " " + src_city_name + " " + src_province_name
                )

                val receiverContact = requireView().findViewById<NewContactsView>(R.id.receiverContact)
                receiverContact.updateViews(
                    dst_name,
                    if(dst_home_phone.isNullOrEmpty()) dst_phone else dst_phone + "," +dst_home_phone,
                    dst_detail_address + "\n" + dst_district_name + " " + dst_city_name + " " + dst_province_name
                )

                // Fills the inherited type and size fields from the loaded parcel, so the parent's
                // logic sees the same values that are shown here.
                mTypeData = ConfigItem(
                    article_category.toLong(),
                    article_category_text
                )
                mWidth = width
                mLength = length
                mHeight = height
                mWeightValue = getWeightTextLong(weight.toLong()).toDouble()

                val typeLayout = requireView().findViewById<UserTabView>(R.id.typeAndWeight)
                // Builds one summary line. If getWeightText returns "1.5" for category "Docs" with
                // length 30, width 20 and height 10, it shows "Docs 1.5 KG 30*20*10CM". When
                // length is 0 or less, the dimensions are left out.
                typeLayout.tvMiddle.text =
                    "$article_category_text ${getWeightText(weight)} KG${
                        if (length > 0) " $length*$width*${height}CM" else ""
                    }"

                if (cod_enabled) {
                    requireView().findViewById<LinearLayout>(R.id.llCod).visibility = View.VISIBLE
                    requireView().findViewById<ClearImageEditText>(R.id.codInput).setText(
                        getCodText(cod_amount))
                }
                requireView().findViewById<ClearImageEditText>(R.id.codInput).isEnabled = false

                requireView().findViewById<FreightTabLayout>(R.id._freight_layout)
                    .setCheck(freight_insure_enabled)

                if (insured) {
                    val insuranceLayout =
                        requireView().findViewById<InsuranceLayout>(R.id._insurance_layout)
                    insuranceLayout.setParams(insure_amount, insure_declare_value)
                }

                // Category 2 checks and locks the speed option and hides the big-deal checkbox.
                // Category 4 does the reverse. Any other value hides both checkboxes.
                when (express_category) {
                    2 -> {
                        val speed =
                            requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                        speed.setCheck(true)
                        speed.mCheckBox.isEnabled = false
                        requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.visibility = View.GONE
                    }
                    4 -> {
                        val bigDeal =
                            requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout)
                        bigDeal.setCheck(true)
                        requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.visibility = View.GONE
                        bigDeal.mCheckBox.isEnabled = false

                    }
                    else -> {
                        requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.visibility =
                                View.GONE
                        requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.visibility = View.GONE
                    }
                }

                // Whatever branch ran above, the speed layout is then disabled and its info text
                // hidden. INVISIBLE keeps the text's space in the layout.
                val speed = requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                speed.mTvInfoOne.visibility = View.INVISIBLE
                speed.isEnabled = false

                //获取基本运费金额
                val baseFee =
                    amount_list?.filter {
                        // The base fee is the sum of both keys. For example, entries of 500 and
                        // 1200 give 1700, in whatever unit getMoneyText expects. A null list or a
                        // list with no matching entries gives 0.
                        it.key == "HAPPY_RETURN_AMOUNT" || it.key == "PARCEL_AMOUNT_BEFORE"
                    }
                        ?.takeIf { it.isNotEmpty() }
                        ?.sumOf { it.amount }
                        ?: 0L

                val baseFeeText: String = getMoneyText(baseFee)
                // onViewPrepared hid this line, and it is shown again here for every successful
                // load, even when the fee is 0.
                requireView().findViewById<TextView>(R.id.tvBasePrice).visibility = View.VISIBLE

                requireView().findViewById<TextView>(R.id.tvBasePrice).run {
                    val suffix = getString(R.string.parcelPrice)
                    // The label and amount are joined by two spaces, and only the trailing amount
                    // is coloured. For "Price  17.00" the length is 12, so the span runs from 12 −
                    // 5 = 7 to 12.
                    val spannableString = SpannableString("$suffix  " + baseFeeText)
                    val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                    spannableString.setSpan(
                        foregroundColorSpan,
                        spannableString.length - baseFeeText.length,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    text = spannableString
                }

                //获取优惠券折扣金额
                val couponDeductionAmount =
                    amount_list?.filter {
                        it.key == "COUPON_DEDUCTION_AMOUNT"
                    }
                        ?.takeIf { it.isNotEmpty() }
                        ?.sumOf { it.amount }
                        ?: 0L

                val couponDeductionText: String = getMoneyText(couponDeductionAmount)
                // The coupon line appears only for a positive discount. The amount is preceded by
                // a minus sign, and the colour span covers the amount but not the "-".
                if (couponDeductionAmount > 0) {
                    requireView().findViewById<TextView>(R.id.tvCouponFee).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tvCouponFee).run {
                        val suffix = getString(R.string.discount)
                        val spannableString = SpannableString("$suffix  -$couponDeductionText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - couponDeductionText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString
                    }
                }

                // The COD fee line is shown only for a positive poundage and is otherwise hidden.
                if (cod_poundage_amount > 0) {
                    val codFeeText: String = getMoneyText(cod_poundage_amount)
                    requireView().findViewById<TextView>(R.id.tvCodPrice).run {
                        val suffix = getString(R.string.codFee)
                        val spannableString = SpannableString("$suffix  $codFeeText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - codFeeText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tvCodPrice).visibility = View.GONE
                }

                // When freight insurance is on, its cost goes both into the fee list and onto the
                // right side of the freight option, and the checkbox is ticked. When it is off,
                // both the fee line and the checkbox are hidden.
                if (freight_insure_enabled) {
                    val freightInsureText: String = getMoneyText(freight_insure_amount)
                    requireView().findViewById<TextView>(R.id.tvfreightInsurance).run {
                        val suffix = getString(R.string.freight_insurance_)
                        val spannableString = SpannableString("$suffix  $freightInsureText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - freightInsureText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString
                    }

                    val freightLayout = requireView().findViewById<FreightTabLayout>(R.id._freight_layout)
                    freightLayout.setRightText(freightInsureText)
                    freightLayout.mCheckBox.isChecked = true

                } else {
                    requireView().findViewById<TextView>(R.id.tvfreightInsurance).visibility = View.GONE
                    requireView().findViewById<FreightTabLayout>(R.id._freight_layout).mCheckBox.visibility = View.GONE
                }


                if (insured) {
                    val insuranceFreightText: String = getMoneyText(insure_amount)

                    requireView().findViewById<TextView>(R.id.tvInsurance).run {
                        val suffix = getString(R.string.value_insurance_feeincluding_vat_)
                        val spannableString = SpannableString("$suffix  $insuranceFreightText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - insuranceFreightText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString

                    }

                } else {
                    requireView().findViewById<TextView>(R.id.tvInsurance).visibility = View.GONE
                }

                // Copied into inherited fields so the parent's state matches what the loaded
                // parcel had.
                mOpdInsureEnabled = opd_insure_enabled
                mOpdInsureAmount = opd_insure_amount

                // When packaging insurance is on, the damage line shows its amount and the
                // packaging option is ticked with the same amount on its right. When it is off,
                // both are hidden.
                if (opd_insure_enabled) {
                    val opdInsureText: String = getMoneyText(opd_insure_amount)
                    requireView().findViewById<TextView>(R.id.tvDamage).run {
                        val suffix = getString(R.string.out_packaging_breaking)
                        val spannableString = SpannableString("$suffix  $opdInsureText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - opdInsureText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString

                    }

                    val user =
                        requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout)
                    user.mCheckBox.isChecked = true
                    user.setRightText(getMoneyText(opd_insure_amount))
                } else {
                    requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).mCheckBox.visibility = View.GONE


                    requireView().findViewById<TextView>(R.id.tvDamage).visibility = View.GONE
                }

                // The total is always shown and comes straight from total_amount, not from adding
                // up the lines above.
                requireView().findViewById<TextView>(R.id.tvTotalPrice).run {
                    val suffix = getString(R.string.total_price)
                    val totalText = getMoneyText(total_amount)
                    val spannableString = SpannableString("$suffix  $totalText")
                    val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                    spannableString.setSpan(
                        foregroundColorSpan,
                        spannableString.length - totalText.length,
                        spannableString.length,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE
                    )
                    text = spannableString

                }

                // The delivery method text is set only when delivery_method_category is non-null.
                // Otherwise the view keeps whatever the layout gave it.
                delivery_method_category?.let {
                    when (it.toInt()) {
                        1 -> {
                        }
                        2 -> {
                        }
                    }
                    requireView().findViewById<UserTabView>(R.id._delivery_method).tvMiddle.text =
                        delivery_method_category_text
                }

                // Seeds the receiver that saveData will send, so a save without picking a new
                // address resends the loaded receiver. A null district code and a null or empty
                // district name both become "".
                mReceiverAddressData =
                        AddressData(
                            dst_name,
                            dst_phone,
                            dst_home_phone,
                            dst_country_code,
                            dst_province_code,
                            dst_city_code,
                            dst_district_code ?: "",
                            dst_province_name,
                            dst_city_name,
                            dst_district_name.takeIf { !it.isNullOrEmpty() } ?: "",
                            dst_detail_address,
                            dst_postal_code,
                            false,
                            false
                        )

                // Sender-side extra data taken from the loaded parcel's source codes and its COD
                // flag.
                extraDeliveryData =
                        ExtraData(
                            cod_enabled,
                            0,
                            src_country_code,
                            src_province_code,
                            src_city_code,
                            src_postal_code,
                            src_district_code
                        )

                //cod手续费用
                val codServiceChargeAmount =
                    amount_list?.filter {
                        // Unlike the base fee, only the first COD_TRANSFER_AMOUNT entry counts. If
                        // there were two entries of 100 and 50, the line would show 100.
                        it.key == "COD_TRANSFER_AMOUNT"
                    }
                        ?.takeIf { it.isNotEmpty() }
                        ?.get(0)?.amount
                        ?: 0L
                val codServiceChargeText: String = getMoneyText(codServiceChargeAmount)

                if (codServiceChargeAmount > 0) {
                    requireView().findViewById<TextView>(R.id.tvCodTransFee).run {
                        val suffix = getString(R.string.cod_transfer_fee)
                        val spannableString = SpannableString("$suffix  $codServiceChargeText")
                        val foregroundColorSpan = ForegroundColorSpan(
                            resources.getColor(
                                R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - codServiceChargeText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString

                    }

                    // This sits inside the positive-amount branch, so here it always makes the
                    // line visible. If the amount is 0, the view keeps its existing visibility.
                    requireView().findViewById<TextView>(R.id.tvCodTransFee).visibility =
                        if (codServiceChargeAmount != 0L) View.VISIBLE else View.GONE
                }

                // speed_amount is converted to Long before formatting, and its line is filled only
                // for a positive amount.
                if (speed_amount > 0) {
                    val codAmountText: String = getMoneyText(speed_amount.toLong())

                    requireView().findViewById<TextView>(R.id.tvSpeed).run {
                        val suffix = getString(R.string.speed_cost)
                        val spannableString = SpannableString("$suffix  $codAmountText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - codAmountText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString

                    }
                }

                // This repeats the damage line based on the amount alone. A positive
                // opd_insure_amount therefore makes tvDamage visible even when opd_insure_enabled
                // was false and the line was hidden above.
                if (opd_insure_amount > 0) {
                    val opdInsureAmountText: String =
                        getMoneyText(opd_insure_amount.toLong()).toString()
                    val suffix = resources.getString(R.string.out_packaging_breaking)

                    requireView().findViewById<TextView>(R.id.tvDamage).visibility = View.VISIBLE

                    requireView().findViewById<TextView>(R.id.tvDamage).run {
                        val spannableString = SpannableString("$suffix  $opdInsureAmountText")
                        val foregroundColorSpan = ForegroundColorSpan(resources.getColor(R.color.color_fe00))
                        spannableString.setSpan(
                            foregroundColorSpan,
                            spannableString.length - opdInsureAmountText.length,
                            spannableString.length,
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE
                        )
                        text = spannableString

                    }
                }

                //偏远地区
                //获取价格
                val extraFee =
                    amount_list?.filter {
                        // Remote-area surcharge. As with the COD transfer fee, only the first
                        // matching entry is used.
                        it.key == "UPCOUNTRY_AMOUNT"
                    }
                        ?.takeIf { it.isNotEmpty() }
                        ?.get(0)?.amount
                        ?: 0L

                if (extraFee > 0) {
                    requireView().findViewById<TextView>(R.id.tvExtraHint).visibility = View.VISIBLE

                    // Surcharge category 1 shows the upcountry text and opens remoteAreaUrl(0).
                    // Any other category shows the travel-area text and opens remoteAreaUrl(1). In
                    // both cases the fee amount is appended to the text, and the second string
                    // becomes the clickable part.
                    if (region_surcharge_category == 1) {
                        requireView().findViewById<TextView>(R.id.tvExtraHint).addClickSpannable(
                            getString(R.string.upcountry_tip) + getMoneyText(extraFee),
                            getString(
                                R.string.upcountry
                            ),
                            {
                                _mActivity?.startWebActivity(
                                    BaseURL.remoteAreaUrl(
                                        0
                                    )
                                )
                            }
                        )
                    } else {
                        requireView().findViewById<TextView>(R.id.tvExtraHint).addClickSpannable(
                            getString(R.string.include_travel_area_fee) + getMoneyText(
                                extraFee
                            ),
                            getString(
                                R.string.travel_area
                            ),
                            {
                                _mActivity?.startWebActivity(
                                    BaseURL.remoteAreaUrl(
                                        1
                                    )
                                )
                            }
                        )
                    }
                }

                // The CDC type row is always hidden on this screen.
                requireView().findViewById<UserTabView>(R.id._cdc_type).visibility = View.GONE

            }
        }
    }

    // Submits the receiver change. A loading dialog that cannot be cancelled stays up until the
    // request returns, and only the pno, receiver name, phone and detail address are sent.
    fun saveData(){
        val loadingDialog = LoadingDialog(_mActivity)
        loadingDialog.apply {
            setCancelable(false)
            show()
        }

        lifecycleScope.launchWhenCreated {
            val retrofitClient = Retrofit.Builder()
                .client(getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RecordService::class.java)

            // parcelDetail is dereferenced with !!; saveParcelData calls this only after a
            // successful load. A missing receiver name, phone or address is sent as "".
            val preOrderResponse: ResponseData<Any>? =
                retrofitClient.modifyParcelMsg(
                    ModifyParcelBody(
                        parcelDetail!!.pno,
                        mReceiverAddressData?.name ?:"",
                        mReceiverAddressData?.phone ?:"",
                        mReceiverAddressData?.detail_address ?: ""
                    )
                ).awaitFlashResponse()

            // The dialog is dismissed before the result is checked, so it closes for a null
            // response and for a failed code as well.
            loadingDialog.dismiss()

            // A null response or any code other than 1 leaves the screen open without a message,
            // so the user can retry.
            if (preOrderResponse != null) {
                if(preOrderResponse.code == 1){
                    userToast(R.string.success_update_parcel_msg)
                    // The caller gets RESULT_OK with an empty Intent and the activity closes, so
                    // any changed data has to be reloaded by the caller.
                    _mActivity.setResult(Activity.RESULT_OK, Intent())
                    _mActivity.finish()
                }
            }
        }
    }

    // On top of the parent's observers, shows the bulky-order prompts in red under the big-deal
    // option.
    override fun dataObserver() {
        super.dataObserver()

        // The fragment itself is the lifecycle owner, and EventObserver wraps each emission.
        configViewModel.getPrompt().observe(this,
            EventObserver {
                it.onSuccess { _, _, result ->

                        val filter =
                            result
                                .filter{
                                        // Only the two bulky prompt types are kept, and an empty
                                        // match turns filter into null so nothing changes.
                                        it.type == "APP_ORDER_BULKY_01" || it.type == "APP_ORDER_BULKY_02"
                                }
                                .takeIf{ list -> list.isNotEmpty()}

                        filter?.run {
                            requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).run {
                                // The first message is shown, followed by the second on a new line
                                // if there is one. For example, messages "A" and "B" show "A\nB",
                                // and any further matches are ignored.
                                mTvInfoOne.text = filter[0].message + (filter.getOrNull(1)?.let { "\n" + it.message } ?: "")
                                mTvInfoOne.visibility = View.VISIBLE
                                mTvInfoOne.setTextColor(Color.parseColor("#ff0000"))
                            }
                        }
                }
            })
    }

    // Disables the freight, insurance, packaging and big-deal layouts so that these services
    // cannot be toggled while editing.
    override fun doSome(){
        requireView().findViewById<FreightTabLayout>(R.id._freight_layout).isEnabled = false
        requireView().findViewById<InsuranceLayout>(R.id._insurance_layout).isEnabled = false
        requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).isEnabled =
                false
        requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).isEnabled = false
    }

    // Sets the title to the modify text, hides the right-hand action on both contact cards, and
    // starts loading the parcel passed as "parcelData".
    override fun getInitData() {
        requireView().findViewById<TitleBar>(R.id.fill_title).tvTitle.text =
                getString(R.string.modify)
        requireView().findViewById<NewContactsView>(R.id.deliverContact).mContactRight.visibility = View.GONE
        requireView().findViewById<NewContactsView>(R.id.receiverContact).mContactRight.visibility = View.GONE

        val parcelData = arguments?.let {
            // A missing argument gives null and no load happens. A Serializable of a different
            // type makes this cast throw.
            it.getSerializable("parcelData") as OrderListData?
        }

        parcelData?.let {
            loadParcelDetail(it.pno)
        }
    }

    // Has no body, so the amounts on this screen all come from the detail read in
    // loadParcelDetail.
    override fun getPriceFee() {}


    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun onCodFocusChanged(v: View, hasFocus: Boolean) {}


    // Locks every input except the receiver card, hides the price lines until the detail arrives,
    // and wires the receiver picker and the save button.
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)

        requireView().findViewById<UserTabView>(R.id.typeAndWeight).isEnabled = false
        requireView().findViewById<UserTabView>(R.id.insuredView).visibility = View.GONE
        requireView().findViewById<UserTabView>(R.id.codView).isEnabled = false


        requireView().findViewById<LinearLayout>(R.id.llCod).isEnabled = false
        requireView().findViewById<FreightTabLayout>(R.id._freight_layout).isEnabled = false
        requireView().findViewById<FreightTabLayout>(R.id._freight_layout).mCheckBox.isEnabled = false
        requireView().findViewById<InsuranceLayout>(R.id._insurance_layout).isEnabled = false
        requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).isEnabled =
                false
        requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).mCheckBox.isEnabled =
                false

        requireView().findViewById<NewContactsView>(R.id.receiverContact).mContactRight.visibility = View.GONE

        //移除相关计算信息
        requireView().findViewById<TextView>(R.id.tvHintForOverWeight).visibility = View.GONE
        // These lines start hidden. loadParcelDetail shows the base price again, along with the
        // coupon and extra hint when their amounts are positive.
        requireView().findViewById<TextView>(R.id.tvBasePrice).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvExtraHint).visibility = View.GONE
        //优惠券
        requireView().findViewById<CouponLayout>(R.id._coupon).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tvCouponFee).visibility = View.GONE

        // Opens ReceiverAddressFragment inside UserShellActivity and passes it the current
        // receiver with address_type 2. Request code 120 must match the check in onActivityResult.
        requireView().findViewById<NewContactsView>(R.id.receiverContact).clickWithTrigger {
            startActivityForResult(
                intentFor<UserShellActivity>(
                    "fragment_class_name" to ReceiverAddressFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable("address_data", mReceiverAddressData)
                        putInt("address_type", 2)
                    }
                ),
                120
            )
        }

        //事件处理
        requireView().findViewById<TitleBar>(R.id.fill_title).tvRight.clickWithTrigger {
            // The title bar's right button is the only path to a save.
            saveParcelData()
        }

        requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
            .setOnCheckedListener { }

        requireView().findViewById<ClearImageEditText>(R.id.codInput).setOnFocusChangeListener { v, hasFocus ->
            onCodFocusChanged(
                v,
                hasFocus
            )
        }
    }

    /** The receiver page (request 120) hands back the changed receiver: it is shown, and saveData sends it. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val receiver = data?.getSerializableExtra("address_data") as? AddressData
        // The result is ignored unless the request code is 120, the result is OK and an
        // AddressData came back. A cancelled pick therefore keeps the previous receiver.
        if (requestCode != 120 || resultCode != Activity.RESULT_OK || receiver == null) return
        mReceiverAddressData = receiver
        // Uses the same two-line address layout as the load, but the phone is the new receiver's
        // phone alone, without a home phone.
        requireView().findViewById<NewContactsView>(R.id.receiverContact).updateViews(receiver.name, receiver.phone,
            receiver.detail_address + "\n" + receiver.district_name + " " + receiver.city_name + " " + receiver.province_name)
    }

    override fun saveParcelData() {
        // The toast appears only when both the receiver and the detail are missing. If a receiver
        // is set but the detail has not loaded, the next check returns without a message.
        if(mReceiverAddressData == null && parcelDetail == null){
            userToast(getString(R.string.please_fill_receive_msg))
            return
        }
        // Nothing is submitted until the parcel detail has loaded.
        if (parcelDetail == null) return

        //修改包裹数据修改
        alert(getString(R.string.modifyParcelMsgTip)) {
            // saveData runs only after the user confirms, and cancelling just closes the dialog
            // without sending anything.
            positiveButton(R.string.confirm_text) {
                it.dismiss()
                saveData()
            }
            negativeButton(R.string.cancel) {
                it.dismiss()
            }
        }.show()
    }


}

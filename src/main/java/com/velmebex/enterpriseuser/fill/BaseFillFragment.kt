package com.velmebex.enterpriseuser.fill

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import com.velmebex.common.speed.SpeedViewModel
import com.velmebex.configuration.api.data.ConfigItem
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.enterpriseuser.task.CalculateBody
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaBody
import com.velmebex.express.coupon.CouponLayout
import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.express.deliver.FruitRule
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.SettlementType
import com.velmebex.express.freight.InsuranceLayout
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.utils.ExpressCategory
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.speed.FreightTabLayout
import com.velmebex.widget.titlebar.TitleBar
import format.util.multiply
import javax.inject.Inject
import org.jetbrains.anko.alert

/**
 * The parcel fill form shared by the new-parcel screens (FillFragment: B and C) and the modify
 * screens (AlterParcelFragment, UpdateParcelFragment): receiver, type and weight, COD, the
 * insurance and service tabs (freight and packaging insurance, speed, bulky), delivery method and
 * settlement. Every change asks for the fee again through [getPriceFee]; the subclass that knows
 * the fee service answers [requestCalcFee].
 */
abstract class BaseFillFragment : HiltBaseFillFragment() {

    /** Told when the freight or packaging insurance tab is switched. */
    interface EnableCallback {
        fun enable(enable: Boolean)
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    val configViewModel by viewModels<MaterialViewModel>()
    private val speedViewModel by viewModels<SpeedViewModel>()

    var mReceiverAddressData: AddressData? = null
    /** The sender's region, COD right and client grade. */
    var extraDeliveryData: ExtraData? = null
    var mTypeData: ConfigItem? = null
    /** Kilograms; sent as grams. */
    var mWeightValue = 0.0
    var mLength: Int? = null
    var mWidth: Int? = null
    var mHeight: Int? = null
    var otherArticleDesc: String? = null
    var mExpressCategory = ExpressCategory.COMMON
    var mIsCheckedSpeed = false
    var bulkyEnterEnabled = false
    var deliveryMethod: DeliveryMethod? = null
    /** 1: the methods were asked for by the form itself, 2: by a tap on the delivery-method tab. */
    var deliveryMethodFlag = 1
    var mSettlementType: SettlementType? = null
    var mSettlementTypeList: List<SettlementType>? = null
    @JvmField
    var codErrorMsg = ""
    @JvmField
    var airTransport = false
    @JvmField
    var mFruitRule: FruitRule? = null
    var fruitList = false
    var mServicePromotionData: ServicePromotionData? = null
    var upCountryNote: String? = null
    var upCountryAmount: Int? = null
    var mFreightInsurance = 0
    var mOpdInsureEnabled = false
    var mOpdInsureAmount = 0
    var mSpeedDeliveryTime: String? = null
    var mSpeedCutTime: String? = null
    var mSpeedErrorMessage: String? = null

    fun setCodErrorMsg(msg: String) {
        codErrorMsg = msg
    }

    fun setAirTransport(air: Boolean) {
        airTransport = air
    }

    fun setMFruitRule(rule: FruitRule?) {
        mFruitRule = rule
    }

    override fun getLayoutRes() = R.layout.fragment_fill

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<TitleBar>(R.id.fill_title).back.clickWithTrigger { _mActivity.onBackPressed() }
        root.findViewById<TitleBar>(R.id.fill_title).tvRight.clickWithTrigger { saveParcelData() }
        val freight = FreightToggleListener(this)
        val packaging = PackagingInsuranceListener(this)
        root.findViewById<FreightTabLayout>(R.id._freight_layout).setOnCheckedListener { freight.enable(it) }
        root.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).setOnCheckedListener { packaging.enable(it) }
        root.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setOnCheckedListener { checked ->
            mIsCheckedSpeed = checked
            if (checked && mExpressCategory == ExpressCategory.BULKY) {
                requireActivity().alert(SpeedChangeAlert(this)).show()
            } else {
                if (mExpressCategory != ExpressCategory.BULKY) mExpressCategory = if (checked) ExpressCategory.SPEED else ExpressCategory.COMMON
                if (checked) requestSpeedSlaInfo(true)
                getPriceFee()
            }
        }
        root.findViewById<FreightTabLayout>(R.id._big_deal_layout).setOnCheckedListener { checked ->
            if (checked && mIsCheckedSpeed) {
                requireActivity().alert(BulkyChangeAlert(this)).show()
            } else if (checked) {
                configViewModel.bulky(com.velmebex.express.deliver.BulkyBody((mWeightValue * 1000), mLength, mWidth, mHeight, false))
            } else {
                mExpressCategory = if (mIsCheckedSpeed) ExpressCategory.SPEED else ExpressCategory.COMMON
                getPriceFee()
            }
        }
        root.findViewById<InsuranceLayout>(R.id._insurance_layout).setOnChangeListener(object : InsuranceLayout.FeeChangeListener {
            override fun change(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
                getPriceFee()
            }
        })
        root.findViewById<ClearImageEditText>(R.id.codInput).setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) getPriceFee() }
        dataObserver()
        getInitData()
        doSome()
    }

    /** Registers the observers of the form's requests; subclasses add theirs after these. */
    open fun dataObserver() {
        configViewModel.getBulky().observe(this, EventObserver {
            it.onSuccess(DataObserverBulkyCallback(this)).onFail(DataObserverCommonCallback(this))
                .onError(false, DataObserverErrorCallback(this))
        })
        speedViewModel.slaInfoAreaResult.observe(this, EventObserver {
            it.onSuccess(SpeedInfoResultHandler(this)).onFail(SpeedErrorHandler(this))
                .onError(false, SpeedThrowableHandler(this))
        })
        speedViewModel.promotionDocResult.observe(this, EventObserver {
            it.onSuccess(BaseFillFragmentDataObserver3Result(this)).onError(false, BaseFillFragmentDataObserver2Error(this))
        })
    }

    /** Fills the form from the screen's arguments. */
    open fun getInitData() {}

    /** What a subclass locks or hides once the form is built. */
    open fun doSome() {}

    /** Checks the form and hands the parcel on. */
    open fun saveParcelData() {}

    /** Asks the fee for the parcel as the form now stands. */
    abstract fun requestCalcFee(body: CalculateBody)

    /** Nothing is asked until the receiver, the type and the weight are known. */
    open fun getPriceFee() {
        val receiver = mReceiverAddressData ?: return
        val type = mTypeData ?: return
        if (mWeightValue <= 0) return
        val root = view ?: return
        val insurance = root.findViewById<InsuranceLayout>(R.id._insurance_layout)
        val cod = root.findViewById<ClearImageEditText>(R.id.codInput).text.toString().trim()
        val codAmount = if (isNumber(cod)) cod.multiply() else 0
        requestCalcFee(CalculateBody(
            type.id.toInt(), extraDeliveryData?.client_grade, receiver.country_code, receiver.province_code,
            receiver.city_code, receiver.postal_code, extraDeliveryData?.country_code, extraDeliveryData?.province_code,
            extraDeliveryData?.city_code, insurance.declaredValue, insurance.getIsEnable(), null,
            Math.round(mWeightValue * 1000).toInt(), codAmount > 0, codAmount, extraDeliveryData?.postal_code,
            mLength, mWidth, mHeight, root.findViewById<FreightTabLayout>(R.id._freight_layout).isChecked(),
            mExpressCategory.value, receiver.district_code,
            root.findViewById<CouponLayout>(R.id._coupon).getCouponCode().ifEmpty { null },
            deliveryMethod?.code, root.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).isChecked()
        ))
    }

    /** Asks when a speed parcel from the sender's region to the receiver's postal code arrives. */
    fun requestSpeedSlaInfo(speed: Boolean) {
        mIsCheckedSpeed = speed
        val sender = extraDeliveryData
        speedViewModel.slaInfoArea(SpeedSLAInfoAreaBody(if (userCacheService.kaUser() != null) 2 else 1,
            DeviceProfile.getInstance().clientId, sender?.province_code, sender?.city_code, sender?.district_code,
            mReceiverAddressData?.postal_code, System.currentTimeMillis() / 1000))
    }

    /** The service promotions (speed upgrade, insurance) offered on this form. */
    fun getPromotionDoc() {
        speedViewModel.promotionDoc()
    }

    /** Unticks the speed service; the parcel goes back to the common category. */
    fun reset() {
        view?.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)?.setCheck(false)
        mIsCheckedSpeed = false
        if (mExpressCategory == ExpressCategory.SPEED) mExpressCategory = ExpressCategory.COMMON
    }

    /** The insurance note shows while either insurance tab is on. */
    fun whetherShowText() {
        val root = view ?: return
        root.findViewById<TextView>(R.id._insure_tips).visibility =
            if (root.findViewById<FreightTabLayout>(R.id._freight_layout).isChecked() ||
                root.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).isChecked()) View.VISIBLE else View.GONE
    }

    /** Not sent by air: no declared value is asked. */
    fun hideCogs() {
        airTransport = false
        view?.findViewById<View>(R.id._include_cogs)?.visibility = View.GONE
    }

    /** A type that only goes by speed (fruit) takes no other service. */
    fun removeOtherService(type: ConfigItem?) {
        if (type == null) return
        val root = view ?: return
        root.findViewById<FreightTabLayout>(R.id._freight_layout).setCheck(false)
        root.findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).setCheck(false)
        root.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(false)
        root.findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.isEnabled = false
    }

    fun isNumber(text: String) = text.toDoubleOrNull() != null
}

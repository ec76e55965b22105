/*
 * Keeps one PlaceOrder in orderData, which the form, the quotes and the result all read from.
 * onViewPrepared wires the insurance dialog, views, listeners and observers, loads the material
 * config, and only then lets the subclass seed orderData through placeOrderData. Changes to
 * region, COD, insurance or type lead to getPriceFee or the region checks, and their answers
 * return through the view-model observers and the callback classes. readForm is the gate before
 * saving: it copies the typed fields into orderData, and returnOrder sends that one object back
 * before popping.
 */
package com.velmebex.express.placeorder

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.velmebex.common.TypeAndWeightFragment
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialCategory
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.freight.InsuranceDialog
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.view.PriceDetailPopup
import com.velmebex.express.rate.RateService
import com.velmebex.express.rate.data.InsurePriceData
import com.velmebex.express.rate.data.InsureRequestBody
import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import dagger.hilt.android.AndroidEntryPoint
import format.util.getWeightText
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.jetbrains.anko.indeterminateProgressDialog
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import com.velmebex.express.itemtype.ItemTypeActivity
import placeorder.callback.PlaceOrderCallback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * The receiver and parcel form of one order: receiver contact and region, parcel type and weight,
 * COD, insurance and OPD insurance, with the rate quoted from what is filled. Saving returns the
 * order to the order page, which adds it to the activity's OrderFillViewModel. Subclasses say whose profile
 * rules the COD input (initView), where the starting data comes from (placeOrderData) and what
 * saving does beyond the checks (saveData).
 */
@AndroidEntryPoint
abstract class BasePlaceOrderFragment : HiltBasePlaceOrderFragment() {

    /**
     * Request codes for the screens this form opens, and the keys the order travels under in
     * results and arguments.
     */
    companion object {
        const val REQUEST_RECEIVER_BOOK = 20001
        const val REQUEST_ADDRESS = 20002
        const val REQUEST_TYPE_WEIGHT = 20003
        const val PLACE_ORDER_KEY = "place_order"
        const val PLACE_ORDER_DATA_KEY = "place_order_data"
    }

    /**
     * Given the view model and this fragment, it asks for the first quote in getPriceFee.
     */
    @Inject
    lateinit var receiveServiceApi: PlaceOrderCallback

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    /** Shared by the fragments of the order activity: the orders filled so far. */
    protected val mViewModel by activityViewModels<OrderFillViewModel>()
    /**
     * Scoped to this fragment, unlike mViewModel. It carries the quote, re-quote, product category
     * and OPD requests watched in initObservers.
     */
    val orderViewModel by viewModels<PlaceOrderViewModel>()
    /**
     * Also fragment-scoped. config() is asked once in onViewPrepared, and the air transport, COD
     * and prompt checks report through it.
     */
    val configViewModel by viewModels<MaterialViewModel>()

    /**
     * initData swaps in the given order as it is, and returnOrder sends this same object back.
     */
    var orderData = PlaceOrder()

    /** True while the order being filled is an existing one (edit or send again). */
    var update = false
    var twoDecimalCod = false
    /**
     * Built in onViewPrepared; clearData resets its status.
     */
    var apply: InsuranceDialog? = null
    var adjustExpress = false
    /**
     * Holds at most one progress dialog: getPriceFee dismisses the last one before showing a new,
     * non-cancelable one.
     */
    var mDialog: ProgressDialog? = null
    var servicePromotionData: ServicePromotionData? = null
    var mMaterialCategory: MaterialCategory? = null
    var mRecommendItems: HappyReturnItems? = null
    var mShowRecommend = true
    var mOpdPromptMessage: String? = null
    var boxShieldMsg: String? = null
    var rltInfShow = false
    /**
     * Open only while the price checkbox is checked. It is dismissed on uncheck and in onPause.
     */
    private var pricePopup: PriceDetailPopup? = null

    override fun getLayoutRes() = R.layout.fragment_place_order

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // With no amounts, or a declared value of 0, insurance is switched off. Otherwise the
        // premium is applied as a finished quote, with no request; for example, declared 5000 and
        // premium 25 reach InsureResultCallback as 5000 and 25.0.
        apply = InsuranceDialog().apply {
            mCallback = object : InsuranceDialog.Callback {
                override fun callPrice(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
                    // The item name is stored in every case, even when insurance ends up off.
                    orderData.otherArticleDesc = itemName
                    if (insuranceValue == null || declaredValue == null || declaredValue == 0) {
                        InsuranceSwitchAltCallback(this@BasePlaceOrderFragment).invoke(false)
                    } else {
                        InsureResultCallback(this@BasePlaceOrderFragment, declaredValue.toLong())
                            .invoke(1, "", InsurePriceData(insuranceValue.toDouble()))
                    }
                }
            }
        }
        // Listeners and observers are set before placeOrderData, so answers to the requests it
        // starts are already watched.
        initView()
        initListener()
        initObservers()
        configViewModel.config()
        placeOrderData()
    }

    /** Shows or hides the COD input by the cached user's profile. */
    abstract fun initView()

    /**
     * Takes the order's starting data from the arguments: the sender (Delivery_Data), the entry
     * flags, and an order to edit again (place_order_data), whose service is then quoted again.
     */
    open fun placeOrderData() {
        // Without arguments, nothing is set and no quote is asked.
        val args = arguments ?: return
        (args.getSerializable(PLACE_ORDER_DATA_KEY) as? PlaceOrder)?.let {
            // update makes getPriceFee ask updateRateBatch. initData is told not to quote because
            // getPriceFee below does it once.
            update = true
            initData(it, false)
        }
        (args.getSerializable(NewDeliveryFragment.DELIVERY_DATA_KEY) as? AddressData)?.let { orderData.mDeliverAddressData = it }
        // A missing flag leaves orderData's current value.
        orderData.bulkyEnterEnabled = args.getBoolean(NewDeliveryFragment.BULKY_ENTER_ENABLED_KEY, orderData.bulkyEnterEnabled)
        orderData.fruit_product_enable = args.getBoolean(NewDeliveryFragment.FRUIT_ENTER_ENABLED_KEY, orderData.fruit_product_enable)
        // This returns at once unless the sender, receiver region and type are all set.
        getPriceFee()
    }

    open fun initListener() {
        // The title's back button calls onBackPressedSupport, so a subclass override applies here
        // too.
        requireView().findViewById<TitleBar>(R.id.fill_title).back.clickWithTrigger { onBackPressedSupport() }
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).clickWithTrigger {
            // The coroutine runs in this fragment's lifecycleScope and is cancelled when that
            // lifecycle is destroyed.
            lifecycleScope.launch { showAddressLoading() }
        }
        requireView().findViewById<UserTabView>(R.id.typeAndWeight).clickWithTrigger {
            startActivityForResult(
                AnkoInternals.createIntent(
                    requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                        "fragment_class_name" to TypeAndWeightFragment::class.java.canonicalName,
                        "params" to Bundle().apply {
                            // The earlier type and weight are passed only once a type has been
                            // chosen; the air transport flag is passed in every case.
                            orderData.mTypeData?.let {
                                putSerializable(
                                    TypeAndWeightFragment.typeWeightKey, TypeAndWeightFragment.TypeWeightData(
                                        it, orderData.mWeightValue, orderData.mTypeIndex,
                                        orderData.mLength, orderData.mWidth, orderData.mHeight, orderData.otherArticleDesc
                                    )
                                )
                            }
                            putBoolean(TypeAndWeightFragment.airTransportKey, orderData.airTransport)
                        })
                ), REQUEST_TYPE_WEIGHT
            )
        }
        requireView().findViewById<TextView>(R.id.item_type_catalogue).clickWithTrigger {
            requireActivity().startActivity<ItemTypeActivity>()
        }
        // The insurance switch goes to InsuranceSwitchAltCallback. The OPD switch stores its state
        // in orderData, runs OpdInsuranceCallback and asks for a new quote.
        requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheckListener(InsuranceSwitchAltCallback(this))
        requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheckListener {
            orderData.opd_insure_enabled = it
            OpdInsuranceCallback(this).invoke(it)
            getPriceFee()
        }
        requireView().findViewById<ClearImageEditText>(R.id.codInput).setOnFocusChangeListener { _, hasFocus ->
            // The quote follows the COD amount once the input is left.
            if (!hasFocus) getPriceFee()
        }
        requireView().findViewById<AppCompatCheckBox>(R.id.fill_est_price).setOnCheckedChangeListener { _, checked ->
            val amounts = orderData.order_amounts
            // The breakdown opens only when there are amounts to show. It gets a new list holding
            // them and UncheckFillEstPriceLambda for closing.
            if (checked && !amounts.isNullOrEmpty()) {
                pricePopup = PriceDetailPopup(0L, ArrayList(amounts), _mActivity, requireView().findViewById<ConstraintLayout>(R.id.fill_price_view), UncheckFillEstPriceLambda(this))
            } else {
                // Unchecking, or checking with no amounts, dismisses any open popup.
                pricePopup?.dismiss()
            }
        }
        requireView().findViewById<AppCompatEditText>(R.id._cogs_declared_value).clickWithTrigger {
            // the declared value of an air-transported parcel is asked in its own dialog
            DeclarationDialog().apply {
                setParams(requireView().findViewById<AppCompatEditText>(R.id._cogs_declared_value).text.toString())
                mCallback = object : DeclarationDialog.ConfirmCallback {
                    override fun onConfirm(value: String) {
                        // An empty answer leaves both the field and cogs_amount unchanged.
                        // Otherwise the text is shown and multiplyCod's value, cut to Int, is
                        // stored.
                        if (value.isEmpty()) return
                        this@BasePlaceOrderFragment.requireView().findViewById<AppCompatEditText>(R.id._cogs_declared_value).setText(value)
                        orderData.cogs_amount = multiplyCod(value).toInt()
                    }
                }
            }.show(childFragmentManager, "declaration")
        }
        // Confirm goes through saveData, so each subclass decides what saving does.
        requireView().findViewById<TextView>(R.id._confirm).clickWithTrigger { saveData() }
    }

    private fun initObservers() {
        // The first quote and the re-quote for an existing order report on separate live data,
        // each with its own success, failure and response callbacks.
        orderViewModel.rateBatch.observe(this, EventObserver {
            it.onSuccess(PriceFetchResultCallback(this))
            it.onFail(PriceFetchErrorCallback(this))
            it.onResponse(PriceFetchDismissCallback(this))
        })
        orderViewModel.updateRateBatch.observe(this, EventObserver {
            it.onSuccess(RateReselectResultCallback(this))
            it.onFail(RateReselectErrorCallback(this))
            it.onResponse(RateReselectDismissCallback(this))
        })
        orderViewModel.find.observe(this, EventObserver { it.onSuccess(ReturnItemsCallback(this)) })
        orderViewModel.opdInsure.observe(this, EventObserver { it.onSuccess(OpdInsureAmountLambda(this)) })
        // The value onSuccess returns is also passed to
        // com.velmebex.common.MaterialCategoryCallback.
        configViewModel.getConfig().observe(this, EventObserver { it.onSuccess(MaterialCategoryCallback(this)).also(com.velmebex.common.MaterialCategoryCallback) })
        configViewModel.getCodCheck().observe(this, EventObserver { it.onSuccess(PromptCheckCallback(this)) })
        configViewModel.getPrompt().observe(this, EventObserver { it.onSuccess(IslandsTipsCallback(this)) })
        configViewModel.getAirTransport().observe(this, EventObserver {
            it.onSuccess(AirTransportChangedCallback(this))
            // A failed air transport check goes to CogsResetCallback.
            it.onFail(CogsResetCallback(this))
        })
    }

    /**
     * Shows an order on the form: receiver, region, type and weight, COD and the services. With
     * refresh, the quote is asked again.
     */
    fun initData(order: PlaceOrder, refresh: Boolean = true) {
        // orderData becomes the given object itself, so later edits change the caller's order too.
        orderData = order
        val view = requireView()
        view.findViewById<AppCompatEditText>(R.id.receiverName).setText(order.name)
        view.findViewById<AppCompatEditText>(R.id.receiverMobile).setText(order.phone)
        view.findViewById<AppCompatEditText>(R.id.receiverAddress).setText(order.detail_address)
        order.mReceiverAddressTableItem?.let { showRegion(it) }
        showTypeAndWeight()
        // COD is shown only when it is above 0, converted back through divideCod. A zero amount
        // leaves the input as it was.
        if (order.cod_amount > 0L) {
            view.findViewById<ClearImageEditText>(R.id.codInput).setText(divideCod(order.cod_amount.toString()).toString())
        }
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(order.insured)
        view.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(order.opd_insure_enabled)
        // The estimate shows the TOTAL_AMOUNT entry with a peso sign. Without that entry, the
        // checkbox text stays unchanged.
        order.order_amounts?.firstOrNull { it.item == "TOTAL_AMOUNT" }?.let {
            view.findViewById<AppCompatCheckBox>(R.id.fill_est_price).text = "₱${format.util.getMoneyText(it.amount)}"
        }
        // placeOrderData passes false because it quotes right after this call.
        if (refresh) getPriceFee()
    }

    /** Empties the form after the chosen service no longer fits the parcel. */
    fun clearData() {
        // orderData and the typed fields are kept. Only the switches, the estimate, update and the
        // dialog status are reset, so the next getPriceFee asks for a first quote.
        val view = requireView()
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(false)
        view.findViewById<ServicesTabLayout>(R.id.serviceInsured).setAmount("")
        view.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(false)
        view.findViewById<ServicesTabLayout>(R.id.opdInsurance).setAmount("")
        view.findViewById<AppCompatCheckBox>(R.id.fill_est_price).text = ""
        // While disabled, the checkbox cannot open the breakdown.
        view.findViewById<AppCompatCheckBox>(R.id.fill_est_price).isEnabled = false
        update = false
        apply?.clearStatus()
    }

    private fun showRegion(item: AddressTableItem) {
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvMiddle.text =
            "${item.district_name} ${item.city_name} ${item.province_name} ${item.postal_code}"
    }

    private fun showTypeAndWeight() {
        val type = orderData.mTypeData ?: return
        // Weight is passed as rounded grams; for example 1.5 kg gives getWeightText(1500).
        requireView().findViewById<UserTabView>(R.id.typeAndWeight).tvMiddle.text =
            "${type.text} ${getWeightText(Math.round(orderData.mWeightValue * 1000).toInt())}"
    }

    /**
     * The trimmed COD input, possibly empty. It goes into the rate bodies and readForm.
     */
    fun codText() = requireView().findViewById<ClearImageEditText>(R.id.codInput).text.toString().trim()

    /**
     * Asks the rate for the order once its sender, receiver region and parcel are known: the same
     * service again for an existing order, otherwise the first quote.
     */
    fun getPriceFee() {
        // All three are needed; for example, choosing a region before any type leaves the quote
        // unasked.
        if (orderData.mDeliverAddressData == null || orderData.mReceiverAddressTableItem == null || orderData.mTypeData == null) return
        mDialog?.safeDismiss()
        mDialog = requireActivity().indeterminateProgressDialog("", null, null).apply { setCancelable(false) }
        // update, set by placeOrderData and cleared by clearData, picks the request sent here.
        if (update) {
            orderViewModel.updateRateBatch(updateRateBatchBody(orderData, codText()))
        } else {
            receiveServiceApi.getPrice(orderViewModel, this, getRateBatchBody(orderData, codText()))
        }
    }

    /** Quotes the insurance premium of a declared value (in cents). */
    fun calculateInsure(amount: Long) {
        // Builds a Retrofit on OkHttpClientProvider's client and the fetched base URL on every
        // call. Only success is handled, so a failed premium quote changes nothing here.
        lifecycleScope.launch {
            val result = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RateService::class.java)
                .calculateInsure(InsureRequestBody(amount.toDouble()))
                .singleResult()
            result.onSuccess(InsureResultCallback(this@BasePlaceOrderFragment, amount))
        }
    }

    /** The parcel categories of the order's article type decide which services are offered. */
    fun getProductCategories() {
        // Weight goes in as rounded grams; a missing type sends a null id.
        orderViewModel.find(HappyReturnBody(orderData.mTypeData?.id, Math.round(orderData.mWeightValue * 1000)))
    }

    /** Air transport depends on the receiver's region. */
    fun checkAirTransport() {
        // Nothing is asked without a receiver region. The sender codes may be null when no sender
        // is set.
        orderData.mReceiverAddressTableItem?.let {
            configViewModel.airTransport(
                DeliveryMethodBody(
                    it.country_code, it.province_code, it.city_code, it.district_code,
                    orderData.mDeliverAddressData?.country_code, orderData.mDeliverAddressData?.province_code,
                    orderData.mDeliverAddressData?.city_code, orderData.mDeliverAddressData?.district_code
                )
            )
        }
    }

    /** Whether COD may be collected for the receiver's region, by the prompts of the given types. */
    fun checkCod(types: List<String>) {
        // Without a receiver region, no check is sent.
        orderData.mReceiverAddressTableItem?.let {
            configViewModel.codCheck(
                PromptBody(
                    prompt_types = types, dst_province_code = it.province_code,
                    dst_city_code = it.city_code, dst_district_code = it.district_code
                )
            )
        }
    }

    /** Islands and far regions carry a note for the receiver. */
    fun checkIsland() {
        // Without a receiver region, no prompt is asked.
        orderData.mReceiverAddressTableItem?.let {
            val body = PromptBody(
                prompt_types = listOf("APP_SEND_FILL_CALL_DST_INFO"), dst_province_code = it.province_code,
                dst_city_code = it.city_code, dst_district_code = it.district_code
            )
            configViewModel.prompt(body)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled or empty result is ignored for every request.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A new region reruns all three region checks and then asks for a new quote.
            REQUEST_ADDRESS -> {
                val item = data.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as? AddressTableItem ?: return
                orderData.mReceiverAddressTableItem = item
                showRegion(item)
                checkAirTransport()
                checkCod(listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01", "APP_ORDER_UPDATE_3PL_DISABLE_COD_02"))
                checkIsland()
                getPriceFee()
            }
            REQUEST_RECEIVER_BOOK -> {
                val address = data.getSerializableExtra("address_data") as? AddressData ?: return
                // The picked contact fills the receiver name, both phones and the address, and its
                // region codes and names become the region item.
                orderData.mReceiverAddressTableItem = AddressTableItem(
                    "", address.country_code, address.province_name, address.province_code, address.city_name,
                    address.city_code, address.district_name, address.district_code, address.postal_code
                )
                orderData.name = address.name
                orderData.phone = address.phone
                orderData.phone2 = address.phone2
                orderData.detail_address = address.detail_address
                requireView().findViewById<AppCompatEditText>(R.id.receiverName).setText(address.name)
                requireView().findViewById<AppCompatEditText>(R.id.receiverMobile).setText(address.phone)
                requireView().findViewById<AppCompatEditText>(R.id.receiverAddress).setText(address.detail_address)
                // The !! holds because the item was set just above.
                showRegion(orderData.mReceiverAddressTableItem!!)
                checkAirTransport()
                checkCod(listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01", "APP_ORDER_UPDATE_3PL_DISABLE_COD_02"))
                checkIsland()
                getPriceFee()
            }
            // A new type and weight asks for the product categories instead of quoting directly.
            // other_article_desc replaces the stored text only when it is given.
            REQUEST_TYPE_WEIGHT -> {
                val typeWeight = data.getSerializableExtra(TypeAndWeightFragment.typeWeightKey) as? TypeAndWeightFragment.TypeWeightData ?: return
                orderData.mTypeData = typeWeight.type
                orderData.mTypeIndex = typeWeight.index
                orderData.mWeightValue = typeWeight.weight
                orderData.mLength = typeWeight.length
                orderData.mWidth = typeWeight.width
                orderData.mHeight = typeWeight.height
                typeWeight.other_article_desc?.let { orderData.otherArticleDesc = it }
                showTypeAndWeight()
                getProductCategories()
            }
        }
    }

    /**
     * Reads the receiver and parcel from the form into orderData. False, with a toast saying what
     * is missing, when the order is not complete.
     */
    fun readForm(): Boolean {
        // Checks run in this order and only the first failure is shown; for example, an empty name
        // and an empty phone show only the name hint.
        hideSoftInput()
        val view = requireView()
        val name = view.findViewById<AppCompatEditText>(R.id.receiverName).text.toString().trim()
        val phone = view.findViewById<AppCompatEditText>(R.id.receiverMobile).text.toString().trim()
        val address = view.findViewById<AppCompatEditText>(R.id.receiverAddress).text.toString().trim()
        val cod = codText()
        val message = when {
            TextUtils.isEmpty(name) -> R.string.hintNoReceiverName
            TextUtils.isEmpty(phone) -> R.string.hintNoReceiverPhone
            orderData.mReceiverAddressTableItem == null -> R.string.hintNoReceiverRegion
            TextUtils.isEmpty(address) -> R.string.hintNoReceiverDetailAddress
            orderData.mTypeData == null -> R.string.hintNoTypeAndWeight
            // COD may be left empty. If typed, it must be a number whose multiplyCod value is
            // above 0.
            cod.isNotEmpty() && (!isNumber(cod) || multiplyCod(cod) <= 0L) -> R.string.hintCodAmount
            // A quote must have come back; an order without order_amounts cannot be saved.
            orderData.order_amounts.isNullOrEmpty() -> R.string.hintNoPrice
            else -> null
        }
        if (message != null) {
            userToast(message)
            return false
        }
        // orderData is written only after every check has passed, so a rejected form leaves it
        // unchanged.
        orderData.name = name
        orderData.phone = phone
        orderData.detail_address = address
        orderData.cod_amount = if (cod.isEmpty()) 0L else multiplyCod(cod)
        // COD is on exactly when the amount is above 0; empty input gives 0 and COD off.
        orderData.cod_enabled = orderData.cod_amount > 0L
        orderData.save_enabled = view.findViewById<AppCompatCheckBox>(R.id.saveToBook).isChecked
        return true
    }

    /**
     * Returns the filled order to the screen that opened the form: the order page reads it under
     * place_order, the parcel list under place_order_data with its position.
     */
    open fun saveData() {
        if (!readForm()) return
        returnOrder()
    }

    /**
     * Both keys carry the same object, and position defaults to 0 when it is absent. pop follows,
     * so the opener gets the result as this form closes.
     */
    protected fun returnOrder() {
        setFragmentResult(Activity.RESULT_OK, Bundle().apply {
            putSerializable(PLACE_ORDER_KEY, orderData)
            putSerializable(PLACE_ORDER_DATA_KEY, orderData)
            putInt("position", arguments?.getInt("position", 0) ?: 0)
        })
        pop()
    }

    override fun onPause() {
        super.onPause()
        // The breakdown popup closes whenever the fragment pauses.
        pricePopup?.dismiss()
    }
}

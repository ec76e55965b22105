/*
 * Builds one parcel's services on the shared placeOrder. onViewPrepared wires every control, then
 * requests the product rates, relations and the return offer. Every service, coupon or delivery
 * change calls getPriceFee, which shows a blocking progress dialog and requests updateRateBatch.
 * applyPrice writes the new amounts back onto placeOrder. The confirm button returns that same
 * placeOrder.
 */
package com.velmebex.express.placeorder

import android.app.Activity
import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import app.result.onFail
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.coupon.CouponTabLayout
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.FruitBoxMaterialData
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.freight.InsuranceDialog
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.adapter.NewPrintOrderProductAdapter
import com.velmebex.express.placeorder.view.PromotionDialog
import com.velmebex.express.rate.RateService
import com.velmebex.express.rate.data.InsureRequestBody
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import java.math.BigDecimal
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.jetbrains.anko.indeterminateProgressDialog
import placeorder.callback.CouponCallback
import placeorder.callback.DeliveryMethodCallback
import placeorder.callback.OperationServiceCallback
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The service and charge of one parcel: its express product and rate, payment, delivery method,
 * insurance, OPD and freight insurance and promo code, priced again on every change. Confirming
 * hands the order back under place_order. Which sections show is the build's choice
 * (OperationServiceCallback).
 */
@AndroidEntryPoint
class ServiceAndChargeFragment : HiltInjectedPlaceOrderFragment() {

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var serviceAndChargeApi: OperationServiceCallback

    @Inject
    lateinit var deliveryServiceApi: DeliveryMethodCallback

    @Inject
    lateinit var couponServiceApi: CouponCallback

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private val orderViewModel by viewModels<PlaceOrderViewModel>()
    private val configViewModel by viewModels<MaterialViewModel>()

    /**
     * When no PlaceOrder argument is present, onViewPrepared stops before any rate request.
     */
    var placeOrder: PlaceOrder? = null
    val rateItems = ArrayList<RatesItem>()
    /** The rates shown, as SelectSecondRateAction names them. */
    val localDatas get() = rateItems
    var rateBatch: RateBatch? = null
    var relations: List<Relation> = emptyList()
    var settlementType: SettlementType? = null
    var fruitMaterial: FruitBoxMaterialData? = null
    var opdInsuranceChanged = false
    /**
     * While this is non-null, the first confirm shows the promotion dialog when neither insurance
     * nor OPD is on.
     */
    var happyReturnItem: HappyReturnItems? = null
    var apply: InsuranceDialog? = null
    /**
     * Only one dialog is kept; showLoading dismisses the old one before making the next.
     */
    var mDialog: ProgressDialog? = null
    /**
     * Kept on the fragment instance, so the offer is shown once per screen and does not travel
     * with the order.
     */
    private var promotionShown = false

    /**
     * A product tap takes the rate onto the order, marks the row selected, and then prices it
     * again with the current services.
     */
    val adapter: NewPrintOrderProductAdapter = NewPrintOrderProductAdapter({}, { batch, position, group ->
        selectRateBatch(batch)
        setCurrentRate(position, group)
        getPriceFee()
    })
    val mAdapter get() = adapter

    override fun getLayoutRes() = R.layout.fragment_service_and_charge

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Read under the key BasePlaceOrderFragment uses, which is also the key confirm returns it
        // under.
        placeOrder = arguments?.getSerializable(BasePlaceOrderFragment.PLACE_ORDER_KEY) as? PlaceOrder
        val root = requireView()
        serviceAndChargeApi.operationServiceView(
            root.findViewById(R.id.product_view), root.findViewById(R.id.paymentType),
            root.findViewById(R.id._delivery_method), root.findViewById(R.id.service_view)
        )
        root.findViewById<TitleBar>(R.id.service_title).back.clickWithTrigger { pop() }
        root.findViewById<RecyclerView>(R.id.productRecycler).adapter = adapter
        apply = InsuranceDialog().apply {
            mCallback = object : InsuranceDialog.Callback {
                override fun callPrice(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
                    placeOrder?.otherArticleDesc = itemName
                    // A missing value or a zero declared value switches insurance off through the
                    // toggle listener. This path does not call getPriceFee itself.
                    if (insuranceValue == null || declaredValue == null || declaredValue == 0) {
                        InsuranceToggleListener(this@ServiceAndChargeFragment).invoke(false)
                        return
                    }
                    this@ServiceAndChargeFragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).apply {
                        setParams(insuranceValue, declaredValue.toLong())
                        setAmount(insuranceValue.getMoneyText(), declaredValue.getMoneyText())
                    }
                    // The premium is stored before re-pricing so the new quote includes the
                    // insurance.
                    placeOrder?.insured = true
                    placeOrder?.insure_declare_value = declaredValue.toLong()
                    placeOrder?.insure_amount = insuranceValue
                    getPriceFee()
                }
            }
        }
        // The insured toggle is handled only by InsuranceToggleListener; no re-price starts here.
        root.findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheckListener(InsuranceToggleListener(this))
        // The OPD and freight toggles store the state and then re-price on every change.
        root.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheckListener {
            OpdInsuranceToggleListener(this).invoke(it)
            placeOrder?.opd_insure_enabled = it
            getPriceFee()
        }
        root.findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheckListener {
            placeOrder?.freight_insure_enabled = it
            getPriceFee()
        }
        root.findViewById<UserTabView>(R.id.paymentType).clickWithTrigger {
            RelationObserver(this).invoke(1, "", relations)
        }
        root.findViewById<View>(R.id.service_confirm).clickWithTrigger {
            // a parcel with a return offer is offered the services once before it goes
            if (!promotionShown && happyReturnItem != null && placeOrder?.insured != true && placeOrder?.opd_insure_enabled != true) {
                promotionShown = true
                PromotionDialog().also {
                    it.message = happyReturnItem?.prompt_message
                    it.mCallback = PromotionDialogResultCallback(it, this)
                }.show(childFragmentManager, "promotion")
                return@clickWithTrigger
            }
            // If placeOrder is null, null is put under the key.
            setFragmentResult(Activity.RESULT_OK, Bundle().apply { putSerializable(BasePlaceOrderFragment.PLACE_ORDER_KEY, placeOrder) })
            pop()
        }
        couponServiceApi.couponCallBack(this, root.findViewById(R.id.coupon)) { code ->
            placeOrder?.promo_code = code.ifEmpty { null }
            getPriceFee()
        }
        root.findViewById<CouponTabLayout>(R.id.coupon).setOnApplyListener { code ->
            placeOrder?.promo_code = code.ifEmpty { null }
            getPriceFee()
        }
        // Observers are registered before the first requests below are made.
        initObservers()
        val order = placeOrder ?: return
        resolveService(order)
        // The delivery method is offered only when the order has a receiver address item; its
        // choice stores the code and text and then re-prices.
        order.mReceiverAddressTableItem?.let {
            deliveryServiceApi.deliveryMethod(
                order.delivery_method_category, configViewModel, this,
                DeliveryMethodBody(it.country_code, it.province_code, it.city_code, it.district_code),
                root.findViewById(R.id._delivery_method)
            ) { method ->
                order.delivery_method_category = method.code
                order.delivery_method_category_text = method.message_text
                getPriceFee()
            }
        }
        // The first quote uses getRateBatchBody; later quotes use updateRateBatchBody.
        showLoading()
        orderViewModel.rateBatch(getRateBatchBody(order, codText(order)))
        orderViewModel.relation()
        // The weight is sent as mWeightValue × 1000 rounded, so 0.5 gives 500.
        orderViewModel.find(HappyReturnBody(order.mTypeData?.id, Math.round(order.mWeightValue * 1000), listOf("happy_return_discounts")))
    }

    private fun initObservers() {
        orderViewModel.rateBatch.observe(this, EventObserver {
            it.onSuccess(RatesObserver(this))
            // The dialog is dismissed on any response, success or failure.
            it.onResponse(DismissProgressAction(this))
        })
        orderViewModel.updateRateBatch.observe(this, EventObserver {
            it.onSuccess { _, _, rates -> applyPrice(rates) }
            // Only re-pricing has a failure handler; a failed first quote only dismisses the
            // dialog.
            it.onFail(ServiceAndChargeErrorCallback(this))
            it.onResponse(DismissProgressAction(this))
        })
        orderViewModel.relation.observe(this, EventObserver { it.onSuccess { _, _, list -> relations = list } })
        orderViewModel.find.observe(this, EventObserver { it.onSuccess(HappyReturnsObserver(this)) })
    }

    /**
     * For example, cod_amount 12345 gives "123.45" and 100 gives "1". COD that is off, or an
     * amount of 0 or less, gives "".
     */
    private fun codText(order: PlaceOrder) =
        if (order.cod_enabled && order.cod_amount > 0) BigDecimal(order.cod_amount).divide(BigDecimal(100)).toPlainString() else ""

    private fun showLoading() {
        mDialog?.safeDismiss()
        // Not cancelable, so the user waits until a response handler dismisses it.
        mDialog = requireActivity().indeterminateProgressDialog("", null, null).apply { setCancelable(false) }
    }

    private fun setCurrentRate(position: Int, group: Int) {
        adapter.setCurrentId(position, group)
    }

    /** Takes the product of a rate for the order and shows its price. */
    fun selectRateBatch(batch: RateBatch) {
        // Besides the price, the support flags and upcountry data of the chosen rate overwrite the
        // order's own.
        rateBatch = batch
        placeOrder?.let {
            it.express_category = batch.express_category
            it.express_category_text = batch.express_category_text
            it.order_amounts = batch.order_amounts
            it.rateBatch = batch
            it.support_insured = batch.support_insured
            it.support_opd_insure = batch.support_opd_insure
            it.support_freight_insure = batch.support_freight_insure
            it.upcountry = batch.upcountry
            it.up_country_note = batch.up_country_note
        }
        showPrice()
    }

    private fun showPrice() {
        // Only the TOTAL_AMOUNT entry is shown; without one, the previous text stays.
        val total = placeOrder?.order_amounts?.firstOrNull { it.item == "TOTAL_AMOUNT" } ?: return
        requireView().findViewById<TextView>(R.id.service_est_price).text = "₱${getMoneyText(total.amount)}"
    }

    /** The prices of the chosen product again, with the services and code as they are now. */
    private fun applyPrice(rates: Rates) {
        // Takes the rate matching the order's category from any group, otherwise the first rate of
        // the first group. With neither, the order is left unchanged.
        val batch = rates.price_result.flatMap { it.rates }.firstOrNull { it.express_category == placeOrder?.express_category }
            ?: rates.price_result.firstOrNull()?.rates?.firstOrNull() ?: return
        placeOrder?.order_amounts = batch.order_amounts
        placeOrder?.promo_amount = batch.promo_amount
        // The returned COD overwrites the order's, so the next codText uses the server's value.
        placeOrder?.cod_amount = batch.cod_amount
        showPrice()
    }

    /** Shows the services the order has. */
    fun resolveService(order: PlaceOrder) {
        val root = requireView()
        root.findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(order.insured)
        root.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(order.opd_insure_enabled)
        root.findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheck(order.freight_insure_enabled)
        // The fruit box is shown only when the order has a fruit material category.
        root.findViewById<ConstraintLayout>(R.id.fruit_box).visibility = if (order.fruit_material_category != null) View.VISIBLE else View.GONE
        // The payment text is set only when the order carries one; otherwise the layout's text
        // stays.
        order.settlement_type_text?.let { root.findViewById<UserTabView>(R.id.paymentType).tvMiddle.text = it }
    }

    /** Asks the price again for the order as it is now. */
    fun getPriceFee() {
        // Without an order no request is made and no dialog is shown.
        val order = placeOrder ?: return
        showLoading()
        orderViewModel.updateRateBatch(updateRateBatchBody(order, codText(order)))
    }

    /** Quotes the insurance premium of a declared value (in cents). */
    fun calculateInsure(amount: Long) {
        // The call is tied to the fragment's lifecycleScope and ends with it.
        lifecycleScope.launch {
            // Builds a new Retrofit on each call from the shared OkHttp client and the
            // fetchCallUrl base, not from the injected instances.
            Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(RateService::class.java)
                .calculateInsure(InsureRequestBody(amount.toDouble()))
                .singleResult()
                .onSuccess(InsurePriceCallback(this@ServiceAndChargeFragment, amount))
        }
    }
}

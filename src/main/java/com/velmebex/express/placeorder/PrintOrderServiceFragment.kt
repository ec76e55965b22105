/*
 * Drives one label's service choices around the shared printOrderData object. initView reads the
 * arguments and hides the sections labels do not use. initBiz then requests relations and the
 * route's products. Product taps, the insurance dialog and the toggles write straight into
 * printOrderData. confirm returns that same object, after showing the promotion dialog once if no
 * insurance is on.
 */
package com.velmebex.express.placeorder

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.result.onResponse
import app.result.onSuccess
import com.velmebex.express.freight.InsuranceDialog
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.adapter.NewPrintOrderProductAdapter
import com.velmebex.express.placeorder.view.PromotionDialog
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.services.ServicesTabLayout
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import javax.inject.Inject
import placeorder.callback.OperationServiceCallback

/**
 * The service step of printing an order label: the express product the route offers
 * (rate/show_express_category for the label's route), the payment, and the insurance, OPD and
 * freight insurance of the label. It is handed the label's [PrintOrderData] under
 * [PRINT_ORDER_KEY] and its route under [LABEL_RATE_KEY]; confirming hands the data back under
 * [PRINT_ORDER_KEY].
 */
@AndroidEntryPoint
class PrintOrderServiceFragment : HiltPrintOrderServiceFragment() {

    companion object {
        const val PRINT_ORDER_KEY = "print_order_data"
        const val LABEL_RATE_KEY = "label_rate_batch_body"
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var serviceAndChargeApi: OperationServiceCallback

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private val orderViewModel by viewModels<PlaceOrderViewModel>()

    /**
     * Mutated in place by the adapter, the insurance dialog and the toggles; confirm returns this
     * same instance.
     */
    var printOrderData: PrintOrderData? = null
    var labelRateBatchBody: LabelRateBatchBody? = null
    var settlementType: SettlementType? = null
    var apply: InsuranceDialog? = null
    /**
     * Empty until the relation() response arrives, so an early payment tap passes an empty list.
     */
    private var relations: List<Relation> = emptyList()

    /**
     * A product tap copies its category, label text and support flags onto the label, marks the
     * row selected, shows its price and re-checks whether confirm is allowed.
     */
    val mAdapter2: NewPrintOrderProductAdapter by lazy { NewPrintOrderProductAdapter({}, { batch, position, group ->
        printOrderData?.let {
            it.express_category = batch.express_category
            // refreshEnable tests this text, so choosing a product enables confirm.
            it.express_category_txt = batch.express_category_text
            it.support_insured = batch.support_insured
            it.support_opd_insure = batch.support_opd_insure
        }
        mAdapter2.setCurrentId(position, group)
        showPrice(batch)
        refreshEnable()
    }) }

    override fun getLayoutRes() = R.layout.fragment_service_and_charge

    override fun initView() {
        // Falls back to a fresh PrintOrderData, so printOrderData is non-null after initView.
        printOrderData = arguments?.getSerializable(PRINT_ORDER_KEY) as? PrintOrderData ?: PrintOrderData()
        // Without a route, initBiz requests no rates and the product list stays empty.
        labelRateBatchBody = arguments?.getSerializable(LABEL_RATE_KEY) as? LabelRateBatchBody
        val root = requireView()
        serviceAndChargeApi.operationServiceView(
            root.findViewById(R.id.product_view), root.findViewById(R.id.paymentType),
            root.findViewById(R.id._delivery_method), root.findViewById(R.id.service_view)
        )
        // The delivery method, coupon and fruit box sections of the shared layout are not used for
        // labels.
        root.findViewById<View>(R.id._delivery_method).visibility = View.GONE
        root.findViewById<View>(R.id.coupon).visibility = View.GONE
        root.findViewById<View>(R.id.fruit_box).visibility = View.GONE
        root.findViewById<TitleBar>(R.id.service_title).back.clickWithTrigger { pop() }
        root.findViewById<RecyclerView>(R.id.productRecycler).adapter = mAdapter2
    }

    override fun initListener() {
        val root = requireView()
        apply = InsuranceDialog().apply {
            mCallback = object : InsuranceDialog.Callback {
                // The item name is stored even when the insurance is switched off below.
                override fun callPrice(insuranceValue: Int?, declaredValue: Int?, itemName: String?) {
                    printOrderData?.otherArticleDesc = itemName
                    val insured = this@PrintOrderServiceFragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured)
                    // A missing value or a zero declared value turns insurance off. For example,
                    // declaredValue 0 runs the toggle callback with false and clears insured.
                    if (insuranceValue == null || declaredValue == null || declaredValue == 0) {
                        InitListener5Callback(this@PrintOrderServiceFragment).invoke(false)
                        printOrderData?.insured = false
                        return
                    }
                    // Otherwise the tab shows the premium and declared value, and both are stored
                    // on the label as Long.
                    insured.setParams(insuranceValue, declaredValue.toLong())
                    insured.setAmount(insuranceValue.getMoneyText(), declaredValue.getMoneyText())
                    printOrderData?.insured = true
                    printOrderData?.insure_declare_value = declaredValue.toLong()
                    printOrderData?.insure_amount = insuranceValue.toLong()
                }
            }
        }
        // Unchecking clears insured here. Checking does not set it; only callPrice sets insured to
        // true.
        root.findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheckListener {
            InitListener5Callback(this).invoke(it)
            if (!it) printOrderData?.insured = false
        }
        // Freight and OPD toggles copy the checked state straight onto the label.
        root.findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheckListener {
            InitListener8Callback(this).invoke(it)
            printOrderData?.freight_insure_enabled = it
        }
        root.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheckListener {
            InitListener12Callback(this).invoke(it)
            printOrderData?.opd_insure_enabled = it
        }
        root.findViewById<UserTabView>(R.id.paymentType).clickWithTrigger {
            // Passes 1, an empty string and the relations loaded so far.
            InitObservers1Callback(this).invoke(1, "", relations)
        }
        root.findViewById<View>(R.id.service_confirm).clickWithTrigger { confirm() }
    }

    override fun initObservers() {
        orderViewModel.labelExpressCategory.observe(this, EventObserver {
            // The loading shown by refreshRates is dismissed on any response, success or not.
            it.onSuccess(InitObservers2Callback(this))
            it.onResponse { dismissLoading() }
        })
        orderViewModel.relation.observe(this, EventObserver { it.onSuccess { _, _, list -> relations = list } })
    }

    override fun initBiz() {
        // Relations are requested before the rates; neither waits for the other.
        orderViewModel.relation()
        labelRateBatchBody?.let { refreshRates(it) }
        // Confirm starts disabled unless the passed-in label already has a product text.
        refreshEnable()
    }

    /** Offers the insurances once when the label goes without any; then hands the label back. */
    private fun confirm() {
        val data = printOrderData ?: return
        // All four conditions must hold. For example, a first confirm with no insured, OPD or
        // freight insurance and support_insured true shows the dialog instead of returning.
        if (data.mIsShowPromotionDialog && !data.insured && !data.opd_insure_enabled && !data.freight_insure_enabled
            && (data.support_insured || data.support_opd_insure)) {
            // The flag is cleared before the dialog shows, and it lives on the label, so the next
            // confirm passes straight through.
            data.mIsShowPromotionDialog = false
            PromotionDialog().also { it.mCallback = PromotionSelectionCallback(it, this) }.show(childFragmentManager, "promotion")
            return
        }
        // Returns the same object that was mutated, under the same key it came in on.
        setFragmentResult(Activity.RESULT_OK, Bundle().apply { putSerializable(PRINT_ORDER_KEY, data) })
        pop()
    }

    /** Asks the products and prices of the label's route again (the payment decides the price). */
    fun refreshRates(body: LabelRateBatchBody) {
        showLoading()
        orderViewModel.labelExpressCategory(body)
    }

    private fun showPrice(batch: RateBatch) {
        // Only the TOTAL_AMOUNT entry is shown; without one, the price text is left unchanged.
        val total = batch.order_amounts.firstOrNull { it.item == "TOTAL_AMOUNT" } ?: return
        requireView().findViewById<TextView>(R.id.service_est_price).text = "₱${getMoneyText(total.amount)}"
    }

    /** Shows the services the label has. */
    fun bindOrderData(data: PrintOrderData) {
        val root = requireView()
        root.findViewById<ServicesTabLayout>(R.id.serviceInsured).visibility = if (data.support_insured) View.VISIBLE else View.GONE
        root.findViewById<ServicesTabLayout>(R.id.opdInsurance).visibility = if (data.support_opd_insure) View.VISIBLE else View.GONE
        if (data.insured) {
            // A missing premium or declared value is passed as 0.
            root.findViewById<ServicesTabLayout>(R.id.serviceInsured).setParams((data.insure_amount ?: 0).toInt(), data.insure_declare_value ?: 0)
        }
        root.findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheck(data.freight_insure_enabled)
        root.findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(data.opd_insure_enabled)
        // Searches every group of the adapter's data for the label's category; nothing is shown if
        // there is no match.
        mAdapter2.mDatas.orEmpty().flatMap { it.rates }.firstOrNull { it.express_category == data.express_category }?.let { showPrice(it) }
    }

    /** The label can be confirmed once a product is chosen. */
    fun refreshEnable() {
        // A null or empty product text disables confirm.
        requireView().findViewById<View>(R.id.service_confirm).isEnabled = printOrderData?.express_category_txt?.isNotEmpty() == true
    }
}

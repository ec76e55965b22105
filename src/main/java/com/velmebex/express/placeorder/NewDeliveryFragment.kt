/*
 * Runs an abstract delivery order form that gathers a sender address, a list of receiver parcels,
 * packing materials and remarks, and shows a running price estimate. Subclasses supply the channel
 * category, react to the sender location lookup, and perform the final submit. Results from the
 * material, remarks and parcel screens arrive through onActivityResult and onFragmentResult. They
 * update the shared fields parcelArrayList, chosenMaterials, mTotalMaterialMoney and mRemarksText,
 * and most of them end in setPriceView recomputing the price label. Observers registered in
 * initListener feed prompts, default documents, material config and geocoding results back into
 * the screen, and both back paths ask before discarding entered data.
 */
package com.velmebex.express.placeorder

import android.annotation.SuppressLint
import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.velmebex.common.FlashLocationViewModel
import com.velmebex.common.location.AddressGps
import com.velmebex.common.location.AddressGpsBody
import com.velmebex.configuration.api.data.MaterialData
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.address.DefaultAddressSupplier
import com.velmebex.express.base.ui.UserShellActivity
import express.common.text.ExpressTextHelper
import com.velmebex.express.deliver.MaterialCategory
import com.velmebex.express.deliver.MaterialFragment
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.placeorder.view.PriceDetailPopup
import com.velmebex.express.ph.R
import com.velmebex.express.remarks.RemarksFragment
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.utils.newAddClickSpannable
import format.util.getMoneyText
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.contacts.UniversalDeliveryContactsView
import com.velmebex.widget.contacts.UniversalSendContactsView
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import javax.inject.Inject
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.indeterminateProgressDialog
import com.velmebex.express.network.result.EventObserver
import app.result.onError
import app.result.onFail
import app.result.onSuccess
import toast.userToast

@AndroidEntryPoint
abstract class NewDeliveryFragment : HiltNewDeliveryFragment() {

    /**
     * Request codes route returned results: this class handles REQUEST_MATERIAL, REQUEST_REMARKS
     * and REQUEST_RETURN_PARCELS in onActivityResult, and REQUEST_PLACE_ORDER in onFragmentResult.
     * The string keys name bundle arguments and extras.
     */
    companion object {
        const val PARCELS_NEW_KEY = "parcels_new"
        const val CONFIG_DATA_KEY = "config_data"

        const val FRUIT_MATERIAL_ID_KEY = "fruit_material_id"

        const val BULKY_ENTER_ENABLED_KEY = "bulky_enter_enabled"
        const val FRUIT_ENTER_ENABLED_KEY = "fruit_enter_enabled"
        const val FRUIT_MATERIAL_LIST_KEY = "fruit_material_list"
        const val FRUIT_MATERIAL_KEY = "fruit_material"

        const val REQUEST_SENDER_ADDRESS = 1
        const val REQUEST_RECEIVER_ADDRESS = 16
        const val REQUEST_RECEIVER_EDIT = 17
        const val REQUEST_PERMISSIONS = 256

        const val REQUEST_MATERIAL = 10001
        const val REQUEST_REMARKS = 10002
        const val REQUEST_PLACE_ORDER = 10003
        const val REQUEST_FRUIT_INFO = 10004
        const val REQUEST_RETURN_PARCELS = 10005

        const val PROMOTION_DIALOG_KEY = "isShowPromotionDialog"
        const val DELIVERY_DATA_KEY = "Delivery_Data"
        const val REQUEST_FRUIT_PICK = 1035

        const val ORDER_LAT_KEY = "order_lat"
        const val ORDER_LNG_KEY = "order_lng"
    }

    /**
     * Its flag gates the material config load, the fruit fee link and the insurance explanation
     * label; only a flag of 1 enables them.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * Scoped to the hosting activity, so fragments in the same activity share its orders, while
     * the three view models below live and die with this fragment.
     */
    protected val mViewModel by activityViewModels<OrderFillViewModel>()
    protected val configViewModel by viewModels<MaterialViewModel>()
    private val flashLocationViewModel by viewModels<FlashLocationViewModel>()
    protected val placeViewModel by viewModels<PlaceOrderViewModel>()

    protected var orderSendData: OrderListData? = null
    protected var bulkyEnterEnabled = false
    protected var fruitEnterEnabled = false

    /**
     * Materials picked on the material screen; it is sent there as the current selection and
     * replaced wholesale when that screen returns.
     */
    private val chosenMaterials = ArrayList<MaterialData>()

    /**
     * Held as Long but passed to and read back from the material screen as Int.
     */
    protected var mTotalMaterialMoney = 0L
    protected var mRemarksText: String = ""

    /**
     * Reassigned, not mutated, whenever the parcel or place-order screens return, so any earlier
     * reference to the old list goes stale.
     */
    protected var parcelArrayList = ArrayList<PlaceOrder>()

    /**
     * Sum of every parcel's TOTAL_AMOUNT entry, rebuilt from zero on each setPriceView call.
     */
    protected var mTotalCodFee = 0L

    protected var mDialog: ProgressDialog? = null
    protected var mMaterialCategory: MaterialCategory? = null
    protected var mGoogleMapsTotal: GoogleMapsTotal? = null
    protected var mGoogleMapsData: GoogleMapsData? = null
    protected var mDeliverAddressData: AddressData? = null

    /**
     * Passed as channelCategory in the GPS request built by getSrcGps.
     */
    protected abstract fun getChannelCategory(): Int

    /**
     * Called by the observers in initListener with the resolved sender coordinates, or with null
     * when lookup fails, errors, lacks lat or lng, or when a prompt is confirmed or absent.
     */
    protected abstract fun getOrderLocation(it: AddressGps?)

    /**
     * Reached only from the submit button, and only when at least one parcel exists.
     */
    protected abstract fun submitOrder()

    private fun showClearDataDialog() {
        // Declared before the alert is built so the click listeners can capture it; it holds the
        // shown dialog by the time a button is tapped.
        var dialog: DialogInterface? = null
        dialog = requireActivity().alert {
            customView = LayoutInflater.from(context).inflate(R.layout.hint_onebtn, null).apply {
                findViewById<TextView>(R.id.tvHint).text = getString(R.string.backHintMessage)
                findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
                findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.confirm)
                findViewById<TextView>(R.id.tvCancel)
                        .setOnClickListener { dialog?.dismiss() }
                findViewById<TextView>(R.id.tvConfirm)
                        .setOnClickListener {
                            dialog?.dismiss()
                            // Confirming ends the whole activity, which discards every entered
                            // parcel, material and remark.
                            _mActivity.finish()
                        }
            }
        }
                .show()
    }

    var popWindow: PriceDetailPopup? = null
    /**
     * Toggled by the est_price checkbox: checked builds and shows a fee breakdown popup, unchecked
     * dismisses it. The popup's close callback unchecks the box, which re-enters here with false
     * and dismisses it.
     */
    private fun onPriceCheckChanged(compoundButton: CompoundButton, b: Boolean) {
        // With no parcels there is nothing to break down, so checking the box shows nothing.
        if (parcelArrayList.isEmpty()) return
        if (b) {
            val totalOrderAmountList = ArrayList<OrderAmount>()
            // 总的优惠券
            var totalCoupon = 0L
            parcelArrayList.forEach { order ->
                val list = order.order_amounts
                if (list != null && list.isNotEmpty()) {
                    totalOrderAmountList.addAll(list)
                }

                // Coupon amounts from all parcels are summed into one discount row instead of one
                // row per parcel.
                if ((order.promo_amount ?: 0L) > 0L) {
                    totalCoupon += (order.promo_amount?.toInt() ?: 0)
                }
            }

            if (totalCoupon > 0) {
                // Inserting at lastIndex puts the discount just before the final row: rows A, B, C
                // become A, B, discount, C. An empty list has lastIndex -1, coerced to 0, so the
                // discount becomes the only row.
                totalOrderAmountList.add(totalOrderAmountList.lastIndex.coerceAtLeast(0), OrderAmount(totalCoupon, getMoneyText(totalCoupon), true, "COUPON_AMOUNT", getString(R.string.discount)))
            }
            if (mTotalMaterialMoney > 0) {
                // Added last but at index 0, so the material fee row always heads the breakdown.
                totalOrderAmountList.add(0, OrderAmount(mTotalMaterialMoney, getMoneyText(mTotalMaterialMoney), true, "TASK_MATERIAL_AMOUNT", getString(R.string.materialFee)))
            }

            popWindow = PriceDetailPopup(mTotalMaterialMoney, totalOrderAmountList, _mActivity, requireView().findViewById<ConstraintLayout>(R.id.price_view)) {
                requireView().findViewById<AppCompatCheckBox>(R.id.est_price).isChecked = false
            }
        } else {
            popWindow?.dismiss()
        }
    }

    /**
     * Joins chosen materials as name plus quantity separated by a full-width semicolon, for
     * example two boxes and one tape give "Box(x2)；Tape(x1)".
     */
    protected fun getMaterialString(): String {
        val sb = StringBuffer()
        chosenMaterials.forEach { data ->
            var materialText: String = data.materialText
            materialText = materialText + String.format("(x%s)", data.materialNumber) + "；"

            sb.append(materialText)
        }

        var materialString = ""
        if (!TextUtils.isEmpty(sb)) {
            // Drops the trailing separator left by the loop; an empty selection returns an empty
            // string.
            materialString = sb.substring(0, sb.length - 1)
        }
        return materialString
    }

    private fun showFruitInfo() {
        var dialog: DialogInterface? = null
        dialog = requireActivity().alert {
            customView = LayoutInflater.from(_mActivity).inflate(R.layout.dialog_fruit_info_layout, null).apply {
                val tv = findViewById<TextView>(R.id.confirm_fruit)
                tv?.setOnClickListener {
                    dialog?.dismiss()
                }
            }
        }.show()
    }

    /**
     * Lists each parcel's fruit box name with a fixed quantity of one; parcels without a name are
     * skipped, and the trailing semicolon is removed below.
     */
    protected fun getFruitMaterialString(): String {
        val sb = StringBuffer()
        parcelArrayList.forEach { order ->
            if (!TextUtils.isEmpty(order.fruit_material_name))
                sb.append(order.fruit_material_name + "(x1);")
        }

        var materialString = ""
        if (!TextUtils.isEmpty(sb)) {
            // Two parcels with fruit boxes A and B yield the flash_fruit_box label, a colon, then
            // "A(x1);B(x1)"; with none the result is empty.
            materialString = getString(R.string.flash_fruit_box) + ":" + sb.substring(0, sb.length - 1)
        }
        return materialString
    }

    override fun getLayoutRes() = R.layout.fragment_delivery_layout

    /**
     * Open hook; the default false hides the deliveryInfo contacts view.
     */
    open fun showDeliveryInfo(): Boolean = false

    @SuppressLint("SetTextI18n")
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        arguments?.let {
            bulkyEnterEnabled = it.getBoolean(BULKY_ENTER_ENABLED_KEY, false)
            fruitEnterEnabled = it.getBoolean(FRUIT_ENTER_ENABLED_KEY, false)
            if (bulkyEnterEnabled) {
               requireView().findViewById<TitleBar>(R.id.title_delivery).tvTitle.text = getString(R.string.big_deal_five_th)
            }

            // Checked after the bulky flag, so when both flags are set the fruit title wins.
            if (fruitEnterEnabled) {
               requireView().findViewById<TitleBar>(R.id.title_delivery).tvTitle.text = getString(R.string.fruit_parcels)
            }

            if (fruitEnterEnabled) {
               // Posting defers the fruit info dialog until the view's queued work runs, after
               // this setup has finished.
               requireView().findViewById<UserTabView>(R.id.materialView).post {
                    showFruitInfo()
                }
            }
        }

        // Created here, yet nothing in this class reads it afterwards.
        mGoogleMapsData = GoogleMapsData("order")

        // Initial label uses mTotalCodFee, which is still zero before any parcel arrives.
        requireView().findViewById<AppCompatCheckBox>(R.id.est_price).text = "₱" + getMoneyText(mTotalCodFee)

        requireView().findViewById<UniversalDeliveryContactsView>(R.id.deliveryInfo)
                .isVisible = showDeliveryInfo()
        // Listeners are registered before the requests below fire, so their results have observers
        // waiting.
        getAddressData()
        initListener()
        // Asks for DST_ORDER documents; the defaultDoc observer in initListener shows or hides
        // special_info from the result.
        configViewModel.defaultDoc(PromptBody(prompt_types = listOf("DST_ORDER")))
        if (visibilitySwitch.flag == 1) {
            configViewModel.config()
            val textSpan = getString(R.string.fruit_order_fee_tips) + getString(R.string.see_flash_fruit_order_fee)
            // Makes the see_flash_fruit_order_fee part of the tips text clickable; it opens the
            // fruit material list in read-only "see" mode using the loaded category list, which
            // stays null until the config result arrives.
            requireView().findViewById<TextView>(R.id.fruit_tips).newAddClickSpannable(textSpan, getString(R.string.see_flash_fruit_order_fee)) {
                val fragment = FruitMaterialFragment()
                val arguments = Bundle()
                arguments.putBoolean("see", true)
                arguments.putSerializable(FRUIT_MATERIAL_LIST_KEY, mMaterialCategory?.fruit_material_category_list)
                fragment.arguments = arguments
                start(fragment)
            }
        }
    }

    /**
     * Open so subclasses can add wiring; overrides that skip super lose the back, material,
     * remarks, price and submit handlers and all observers.
     */
    open fun initListener() {
        requireView().findViewById<TextView>(R.id.tv_subject_explain).clickWithTrigger {
            userToast(R.string.subject_explain_detail)
        }
        requireView().findViewById<TitleBar>(R.id.title_delivery).back.clickWithTrigger {
            // Same emptiness test as onBackPressedSupport: leave directly only when no parcel,
            // material, remark or sender address is set, otherwise ask first.
            if (parcelArrayList.isEmpty() && chosenMaterials.isEmpty() && mRemarksText.isEmpty() && mDeliverAddressData == null) {
                _mActivity.onBackPressed()
            } else {
                showClearDataDialog()
            }
        }
        requireView().findViewById<UserTabView>(R.id.materialView).clickWithTrigger {
            // Hosts MaterialFragment inside UserShellActivity, passing the current selection and
            // total so the picker starts from them; the reply arrives under REQUEST_MATERIAL.
            startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(),
                            UserShellActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                    "fragment_class_name" to MaterialFragment::class.java.canonicalName,
                                    "params" to Bundle().apply {
                                        putSerializable(MaterialFragment.CHOOSEDMATERIALLIST, chosenMaterials)
                                        putInt(MaterialFragment.TOTOALMATERIALMONEY, mTotalMaterialMoney.toInt())
                                    })),
                    REQUEST_MATERIAL
            )
        }

        requireView().findViewById<UserTabView>(R.id.remarksView).clickWithTrigger {
            startActivityForResult(
                    AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java,
                            arrayOf<Pair<String, Any?>>(
                                    "fragment_class_name" to RemarksFragment::class.java.canonicalName,
                                    "params" to Bundle().apply {
                                        // The same key is read back from the result intent in
                                        // onActivityResult.
                                        putString("remarks_text_key", mRemarksText)
                                    })),
                    REQUEST_REMARKS
            )
        }

        requireView().findViewById<AppCompatCheckBox>(R.id.est_price).setOnCheckedChangeListener { button, b -> onPriceCheckChanged(button, b) }

        // Receives the geocoding result requested by getSrcGps. Only success with both lat and lng
        // passes data on; every other outcome still calls getOrderLocation, with null.
        flashLocationViewModel.addressGps.observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                if (data.lat != null && data.lng != null) {
                    getOrderLocation(data)
                } else {
                    getOrderLocation(null)
                }
            }
            it.onFail { _, _ ->
                getOrderLocation(null)
            }
            it.onError {
                getOrderLocation(null)
            }
        })

        configViewModel.getPrompt().observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                val firstOrNull2 = data.filter { "APP_KA_SEND_FILL_CALL_02" == it.type || "APP_SEND_FILL_CALL" == it.type }

                if (firstOrNull2.isNotEmpty()) {
                    val message = firstOrNull2[0].message

                    // Confirming continues to getOrderLocation(null); cancel does nothing, so the
                    // flow stops there.
                    requireActivity().alert(message, null) {
                        positiveButton(R.string.confirm_order) {
                            getOrderLocation(null)
                        }
                        negativeButton(R.string.cancel) {
                        }
                    }.show()
                } else {
                    getOrderLocation(null)
                }
            }
        })

        configViewModel.defaultDoc.observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                val firstOrNull2 = data.filter {"DST_ORDER" == it.type }
                if (firstOrNull2.isNotEmpty()) {
                    val sb = StringBuffer()
                    requireView().findViewById<TextView>(R.id.special_info).visibility = View.VISIBLE
                    data.forEach { prompt ->
                        sb.append(prompt.message + "\n")
                    }
                    requireView().findViewById<TextView>(R.id.special_info).setText(sb.toString())
                } else {
                    requireView().findViewById<TextView>(R.id.special_info).visibility = View.GONE
                }
            }
        })

        configViewModel.getConfig().observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                mMaterialCategory = data
            }
        })

        requireView().findViewById<TextView>(R.id.submit_order).clickWithTrigger {
            if (parcelArrayList.isEmpty()) {
                userToast(R.string.hintNoReceiverAddress)
                return@clickWithTrigger
            }


            submitOrder()
        }
    }

    /**
     * Dismissed so the popup is not left attached while the fragment is paused.
     */
    override fun onPause() {
        super.onPause()
        if (popWindow != null) {
            popWindow?.dismiss()
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes the back press while the discard dialog is shown.
        return if (parcelArrayList.isEmpty() && chosenMaterials.isEmpty() && mRemarksText.isEmpty() && mDeliverAddressData == null) {
            super.onBackPressedSupport()
        } else {
            showClearDataDialog()
            true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_MATERIAL -> {
                    // Null when no intent came back, in which case neither branch below runs and
                    // only the label and price refresh.
                    val abandon = data?.getBooleanExtra(MaterialFragment.ABANDON, false)

                    if (abandon != null && !abandon) {
                        // A non-abandoned reply replaces both the total and, when the list extra
                        // is present, the whole selection.
                        mTotalMaterialMoney = data!!.getIntExtra(MaterialFragment.TOTOALMATERIALMONEY, 0).toLong()
                        val b = data.extras

                        if (b != null) {
                            val items = b.get(MaterialFragment.CHOOSEDMATERIALLIST)
                            if (items != null) {
                                chosenMaterials.clear()
                                val materialList = items as ArrayList<MaterialData>
                                chosenMaterials.addAll(materialList)
                            }
                        }
                    }

                    // Abandoning clears the selection and zeroes the material money.
                    if (abandon != null && abandon) {
                        chosenMaterials.clear()
                        mTotalMaterialMoney = 0
                    }

                    // The label shows the joined materials only when their total is positive,
                    // otherwise the hint text.
                    requireView().findViewById<UserTabView>(R.id.materialView).tvMiddle.text = if (mTotalMaterialMoney > 0)
                        this.getMaterialString()
                    else
                        getString(R.string.materialHint)

                    setPriceView()
                }
                REQUEST_REMARKS -> {
                    // A missing extra clears the remarks to an empty string.
                    mRemarksText = data?.getStringExtra("remarks_text_key") ?: ""
                    requireView().findViewById<UserTabView>(R.id.remarksView).tvMiddle.text = mRemarksText
                }


                REQUEST_RETURN_PARCELS -> {
                    // Without the parcel extra the handler returns early, leaving list, view model
                    // and views unchanged.
                    val intentData = data?.getSerializableExtra("key_return_parcel_data") ?: return
                    parcelArrayList = intentData as ArrayList<PlaceOrder>
                    // Publishes the new list to the activity-scoped view model so other fragments
                    // see the same parcels.
                    mViewModel.placeOrdersLiveData.value = parcelArrayList

                    if (parcelArrayList.isNotEmpty()) {
                        // The receiver summary always shows the first parcel; the count and
                        // background signal how many others exist.
                        val placeOrder = parcelArrayList[0]
                        requireView().findViewById<View>(R.id.receiverDisplay).isVisible = true
                        requireView().findViewById<TextView>(R.id.contactInfo).text = placeOrder.name + "  " + placeOrder.phone
                        requireView().findViewById<TextView>(R.id.detailsAddress).text = placeOrder.detail_address.toString()
                        requireView().findViewById<TextView>(R.id.cityAddress).text = placeOrder.mReceiverAddressTableItem?.district_name + " " +
                                placeOrder.mReceiverAddressTableItem?.city_name + " " +
                                placeOrder.mReceiverAddressTableItem?.province_name + " " + placeOrder.mReceiverAddressTableItem?.postal_code

                        // background drawables for more than two, two and one parcel
                        val background = when {
                            parcelArrayList.size > 2 -> {
                                R.drawable.bg_parcel_more
                            }
                            parcelArrayList.size == 2 -> {
                                R.drawable.bg_parcel_two
                            }
                            else -> R.drawable.bg_parcel_one
                        }
                        requireView().findViewById<View>(R.id.receiverDisplay)
                            .setBackgroundResource(background)
                        requireView().findViewById<TextView>(R.id.tvparcelNumber).text = parcelArrayList.size.toString()

                        // Becomes true if any parcel is insured or has opd insurance enabled;
                        // combined with the visibility flag it shows the explanation label.
                        var hadOpdInsuredOrder = false
                        parcelArrayList.forEach {
                            if (it.insured || it.opd_insure_enabled) { hadOpdInsuredOrder = true }
                        }

                        requireView().findViewById<TextView>(R.id.tv_subject_explain).visibility =
                            if (hadOpdInsuredOrder && visibilitySwitch.flag == 1) View.VISIBLE else View.GONE

                        // Only the first parcel's fruit category decides whether the fruit tips
                        // line is shown.
                        if (placeOrder.fruit_material_category != null) {
                            requireView().findViewById<TextView>(R.id.fruit_tips).visibility = View.VISIBLE
                        } else {
                            requireView().findViewById<TextView>(R.id.fruit_tips).visibility = View.GONE
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_subject_explain).visibility = View.GONE
                        requireView().findViewById<View>(R.id.receiverDisplay).isVisible = false
                    }

                    // The price breakdown checkbox is usable only while parcels exist.
                    requireView().findViewById<AppCompatCheckBox>(R.id.est_price).isEnabled = parcelArrayList.isNotEmpty()

                    setPriceView()
                }
            }
        }
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    REQUEST_PLACE_ORDER -> {
                        // A returned order is added to the view model's orders, which this list
                        // becomes. Without it, the list falls back to the view model's orders, or
                        // an empty list.
                        parcelArrayList = if (data?.getSerializable("place_order") != null) {
                            mViewModel.addOrdersData(data?.getSerializable("place_order") as PlaceOrder)
                            mViewModel.ordersData ?: arrayListOf(data?.getSerializable("place_order") as PlaceOrder)
                        } else {
                            mViewModel.ordersData ?: arrayListOf()
                        }

                        // Refreshes the receiver summary exactly like the REQUEST_RETURN_PARCELS
                        // branch; an empty list leaves the previous summary in place.
                        if (parcelArrayList.isNotEmpty()) {
                            val placeOrder = parcelArrayList[0]
                            requireView().findViewById<View>(R.id.receiverDisplay).isVisible = true
                            requireView().findViewById<TextView>(R.id.contactInfo).text = placeOrder.name + "  " + placeOrder.phone
                            requireView().findViewById<TextView>(R.id.detailsAddress).text = placeOrder.detail_address.toString()
                            requireView().findViewById<TextView>(R.id.cityAddress).text = placeOrder.mReceiverAddressTableItem?.district_name + " " +
                                    placeOrder.mReceiverAddressTableItem?.city_name + " " + placeOrder.mReceiverAddressTableItem?.province_name + " " + placeOrder.mReceiverAddressTableItem?.postal_code

                            // background drawables for more than two, two and one parcel
                            val background = when {
                                parcelArrayList.size > 2 -> {
                                    R.drawable.bg_parcel_more
                                }
                                parcelArrayList.size == 2 -> {
                                    R.drawable.bg_parcel_two
                                }
                                else -> R.drawable.bg_parcel_one
                            }
                            requireView().findViewById<View>(R.id.receiverDisplay)
                                    .setBackgroundResource(background)
                            requireView().findViewById<TextView>(R.id.tvparcelNumber).text =
                                    parcelArrayList.size.toString()

                            var hadOpdInsuredOrder = false
                            parcelArrayList.forEach {
                                if (it.insured || it.opd_insure_enabled) {hadOpdInsuredOrder = true }
                            }

                            requireView().findViewById<TextView>(R.id.tv_subject_explain).visibility =
                                    if (hadOpdInsuredOrder && visibilitySwitch.flag == 1) View.VISIBLE else View.GONE

                            if (placeOrder.fruit_material_category != null) {
                                requireView().findViewById<TextView>(R.id.fruit_tips).visibility = View.VISIBLE
                            } else {
                                requireView().findViewById<TextView>(R.id.fruit_tips).visibility = View.GONE
                            }
                        }

                        // Enabled here regardless of the list size, unlike the parcels branch
                        // above.
                        requireView().findViewById<AppCompatCheckBox>(R.id.est_price).isEnabled = true

                        setPriceView()
                    }


                }
            }
        }
    }

    /**
     * Recomputes the estimate label from the current parcels and materials.
     */
    private fun setPriceView() {
        // Reset first because the loop below accumulates; without it each call would add on top of
        // the previous total.
        mTotalCodFee = 0
        if (parcelArrayList.isNotEmpty()) {
            parcelArrayList.forEach {
                val orderAmount = it.order_amounts
                if (orderAmount != null && orderAmount.size > 0) {
                    // Takes the first TOTAL_AMOUNT entry of each parcel's non-empty amount list;
                    // parcels with a null or empty list add nothing.
                    val fee = orderAmount.filter { item -> "TOTAL_AMOUNT" == item.item }[0]
                    mTotalCodFee += fee.amount
                }
            }

            // Parcels totalling 5000 and 3000 plus 1000 in materials display getMoneyText(9000).
            // With no parcels the label shows the zero starting total.
            requireView().findViewById<AppCompatCheckBox>(R.id.est_price).text = "₱" + getMoneyText(mTotalCodFee + mTotalMaterialMoney)
        } else {
            requireView().findViewById<AppCompatCheckBox>(R.id.est_price).text = "₱" + getMoneyText(mTotalCodFee)
        }
    }

    /**
     * Open so subclasses can load the sender differently. An "order_data" argument takes
     * precedence and sets orderSendData.
     */
    open fun getAddressData() {
        val bundle = arguments
        if (bundle != null && bundle.getSerializable("order_data") != null) {
            orderSendData =
                    bundle.getSerializable("order_data") as OrderListData
        }

        val orderData = orderSendData
        // Copies the order's source fields into mDeliverAddressData and the sender contacts view;
        // the phone is passed for both phone parameters.
        if (orderData != null) {
            orderData.run {
                mDeliverAddressData = AddressData(
                        src_name, src_phone, src_phone, src_country_code, src_province_code,
                        src_city_code, src_district_code, src_province_name, src_city_name, src_district_name,
                        src_detail_address, src_postal_code, false, false
                )

                requireView().findViewById<UniversalSendContactsView>(R.id.send_contacts_view)
                        .updateViews(src_name.toString(),
                                src_phone.toString(),
                                src_detail_address.toString(),
                                src_district_name + " " + src_city_name + " " + src_province_name + ExpressTextHelper.resolvePostalCode(src_postal_code))
            }
        } else if (mDeliverAddressData == null) {
            val defaultDeliverAddress = DefaultAddressSupplier.defaultDeliverAddress
            mDeliverAddressData = defaultDeliverAddress
            defaultDeliverAddress?.let {
                requireView().findViewById<UniversalSendContactsView>(R.id.send_contacts_view)
                        .updateViews(it.name.toString(),
                                it.phone.toString(),
                                it.detail_address.toString(),
                                it.district_name + " " + it.city_name + " " + it.province_name + ExpressTextHelper.resolvePostalCode(it.postal_code))
            }
        }
    }

    /**
     * Requests GPS coordinates for the sender address; the reply reaches getOrderLocation through
     * the addressGps observer. With no sender address set, no request is made and no callback
     * follows.
     */
    protected fun getSrcGps() {
        mDeliverAddressData?.let {
            flashLocationViewModel.getAddressGps(
                    AddressGpsBody(
                            channelCategory = getChannelCategory(),
                            provinceCode = it.province_code,
                            cityCode = it.city_code,
                            district_code = it.district_code,
                            postal_code = it.postal_code,
                            address = it.detail_address)
            )
        }
    }

    /**
     * Dismisses any existing dialog first so at most one is tracked, then shows a blocking spinner
     * that neither outside taps nor back can cancel.
     */
    fun showLoadingDialog() {
        mDialog?.safeDismiss()
        mDialog = requireActivity().indeterminateProgressDialog("", null, null)
        mDialog?.setCanceledOnTouchOutside(false)
        mDialog?.setCancelable(false)

    }
}

/*
 * Collects a sender address, a receiver address, a weight and optional dimensions, checks them
 * against limits taken from the logged-in customer's profile, and asks for a batch price quote
 * that fills a standard-rate group and a bulky-rate group. The address pickers are launched with
 * request codes, and their results come back through onActivityResult into the two address fields.
 * onSubmitClick validates those fields and the inputs, then calls inquirePrice, which builds the
 * request body; the result observer closes the loading dialog and renders both rates.
 * Delivery-method rules are fetched through configViewModel.bizRules from two places, and
 * pendingDeliveryStage tells the single rules observer which of the two started the request.
 * onViewPrepared loads the size limits before wiring listeners and observers, because the weight
 * hint and input watcher depend on maxWeight.
 */
package com.velmebex.common.estimate

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.result.onSuccess
import app.sync.Syncable
import com.velmebex.common.inquire.InquirePriceBatchBody
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.DeliveryMethodDialog
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.express.utils.startWebActivity
import com.velmebex.widget.dialog.LoadingDialog
import dagger.hilt.android.AndroidEntryPoint
import format.util.getMoneyText
import format.util.getWeightText
import toast.ToastUtils
import kotlinx.android.synthetic.main.fragment_estimate.*
import javax.inject.Inject

@AndroidEntryPoint
class StandardPriceFragment : StandardPriceFragmentHiltBase() {
    companion object {
        /**
         * Passed to the address picker when choosing the sender; onActivityResult matches it to
         * route the returned item to onReceiveSendAddress.
         */
        const val SEND_ADDRESS_REQUEST_CODE = 0x211
        /**
         * Matched in onActivityResult to route the picked item to onReceiverAddress instead of the
         * sender handler.
         */
        const val RECEIVER_ADDRESS_REQUEST_CODE = 0x212
    }

    /**
     * Dimension limits in centimetres, as the error toasts append "cm". They start at 0.
     * loadSizeLimits overwrites them only with positive profile values, and setDefaultWH replaces
     * them with fixed defaults when neither profile has a positive max_length.
     */
    private var maxLength = 0
    private var maxWidth = 0
    private var maxHeight = 0
    /**
     * Compared with length plus width plus height, independently of the three single-side limits.
     */
    private var maxSumOfLwh = 0
    /**
     * Same unit as weightNumber, thousandths of the entered figure. It falls back to 50000 when
     * neither profile gives a non-zero max_weight, and its whole-unit digit count sizes the weight
     * input watcher.
     */
    private var maxWeight = 0

    /**
     * Supplies commonUser, kaUser and hasLoginUser, which decide the customer id and type, the
     * size limits and the rate hint wording.
     */
    @Inject
    lateinit var userCacheService: UserCacheService

    /**
     * Its syncResource is called only when the configuration reader has no country data yet.
     */
    @Inject
    lateinit var resourceService: Syncable

    /**
     * flag 1 or 4 routes submission through the payment rows; flag 3 makes choosing a receiver
     * re-check the delivery method.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch
    /**
     * Both stay null until a picker returns an item; onSubmitClick refuses to submit while either
     * is null, which inquirePrice relies on for its !! reads.
     */
    private var senderAddress: AddressTableItem? = null
    private var receiverAddressItem: AddressTableItem? = null


    private val inquireViewModel by viewModels<InquireViewModel>()
    private val configViewModel by viewModels<MaterialViewModel>()

    /**
     * Shared by inquirePrice, which shows it, and the price result observer, which dismisses it;
     * touching outside does not close it.
     */
    private val loadingDialog: LoadingDialog by lazy {
        LoadingDialog(_mActivity).apply {
            setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Null unless a payment row was tapped: 1 for the consignment row, 2 for the arrival row. It
     * is reset to null when the payment row is hidden, and it is sent as the body's last argument.
     */
    private var paymentType: Int? = null
    /**
     * Set only from the rules observer or the delivery method dialog; its code goes into the price
     * request.
     */
    var deliveryMethod: com.velmebex.express.deliver.DeliveryMethod? = null

    override fun getLayoutRes(): Int = R.layout.fragment_estimate

    /**
     * Called only from onSubmitClick after validation, with the weight already in thousandths.
     * Customer type is null when nobody is logged in, 1 when a common user exists, and 2
     * otherwise.
     */
    private fun inquirePrice(weightNumber: Long) {
        loadingDialog.show()
        hideSoftInput()
        lifecycleScope.launchWhenCreated {
            val ownerCustomer = userCacheService.commonUser()
            val kaCustomer = userCacheService.kaUser()
            // Example: logged in with only a ka user, so ownerCustomer is null and customerType is
            // 2, while customerId comes from the ka profile id.
            val customerType = if (!userCacheService.hasLoginUser()) null else if (ownerCustomer != null) 1 else 2
            val customerId = if (!userCacheService.hasLoginUser()) null else if (ownerCustomer != null) ownerCustomer.profile?.id?.toString() else kaCustomer?.profile?.id
            val commodityProperties = if ("ph" == "th") listOf(1, 4) else listOf(1)



            // Arguments are positional. The fourth and eighth slots get empty strings, and fixed
            // values fill the count and numeric slots. Each dimension is null when its field is
            // empty, otherwise parsed to Int; "" gives null, "30" gives 30.
            val body = InquirePriceBatchBody(
                senderAddress!!.country_code, senderAddress!!.province_code, senderAddress!!.city_code, "",
                receiverAddressItem!!.country_code, receiverAddressItem!!.province_code, receiverAddressItem!!.city_code, "",
                1L, weightNumber, 0, 0.0, senderAddress!!.district_code, receiverAddressItem!!.district_code,
                senderAddress!!.postal_code, receiverAddressItem!!.postal_code
                , commodityProperties, lengthInput.text?.let { if (it.isNotEmpty()) it.toString().toInt() else null },
                widthInput.text?.let { if (it.isNotEmpty()) it.toString().toInt() else null },
                heightInput.text?.let { if (it.isNotEmpty()) it.toString().toInt() else null },
                customerId, customerType, deliveryMethod?.code, paymentType)

            // The response arrives through inquirePriceBatchResult, observed in initObserver,
            // which also closes loadingDialog.
            inquireViewModel.inquirePriceBatch(body)
        }
    }

    /**
     * Uses its own local LoadingDialog around the launch call, not the lazy field. The picked
     * address returns later through onActivityResult under SEND_ADDRESS_REQUEST_CODE.
     */
    private fun onSendAddressClick(view: View) {
        lifecycleScope.launchWhenCreated {
            val loadingDialog = LoadingDialog(_mActivity)
            loadingDialog.show()
            com.velmebex.express.address_lib.AddressManager.startActivity(
                SEND_ADDRESS_REQUEST_CODE,
                this@StandardPriceFragment,
                true)
            loadingDialog.dismiss()
        }

    }

    /**
     * The picked item returns through onActivityResult under RECEIVER_ADDRESS_REQUEST_CODE and
     * goes to onReceiverAddress, which may also request delivery rules.
     */
    private fun onReceiverAddressClick(view: View) {
        lifecycleScope.launchWhenCreated {
            val loadingDialog = LoadingDialog(_mActivity)
            loadingDialog.show()
            com.velmebex.express.address_lib.AddressManager.startActivity(
                RECEIVER_ADDRESS_REQUEST_CODE,
                this@StandardPriceFragment,
                true)
            loadingDialog.dismiss()
        }
    }

    // 1: delivery rules loaded after choosing the receiver, 2: loaded from the delivery method row
    private var pendingDeliveryStage = 1

    /**
     * With flag 1 or 4, the confirm button is hidden and the payment rows submit instead. Each row
     * sets paymentType and calls confirmSubmit.performClick, which runs its listener even while
     * the button is GONE.
     */
    private fun initListener() {
        if (listOf(1, 4).contains(visibilitySwitch.flag)) {
            payment_method.visibility = View.VISIBLE
            confirmSubmit.visibility = View.GONE
        } else {
            payment_method.visibility = View.GONE
            paymentType = null
        }
        sendAddress.setOnClickListener {
            onSendAddressClick(it)
        }
        receiverAddress.setOnClickListener {
            onReceiverAddressClick(it)
        }
        confirmSubmit.setOnClickListener {
            onSubmitClick(it)
        }
        titleBar.back.setOnClickListener {
            onBackClick(it)
        }
        // Stage 2 makes the rules observer offer or auto-pick a method rather than keep the
        // current one. With no receiver chosen yet, an empty DeliveryMethodBody is sent.
        _delivery_method.clickWithTrigger {
            pendingDeliveryStage = 2

            if (this@StandardPriceFragment.receiverAddressItem == null) {
                configViewModel.bizRules(DeliveryMethodBody())
            } else
                configViewModel.bizRules(DeliveryMethodBody(
                    dst_country_code = this@StandardPriceFragment.receiverAddressItem!!.country_code,
                    dst_province_code = this@StandardPriceFragment.receiverAddressItem!!.province_code,
                    dst_city_code = this@StandardPriceFragment.receiverAddressItem!!.city_code,
                    dst_district_code = this@StandardPriceFragment.receiverAddressItem!!.district_code))

        }
        // Submission re-runs every check in onSubmitClick, so a missing address or weight shows a
        // toast instead of quoting.
        payment_consignment.clickWithTrigger {
            paymentType = 1
            confirmSubmit.performClick()
        }
        payment_arrival.clickWithTrigger {
            paymentType = 2
            confirmSubmit.performClick()
        }
    }

    /**
     * The rules observer uses the fragment itself as lifecycle owner, while the price result
     * observer uses the view lifecycle owner.
     */
    private fun initObserver() {
        configViewModel.getBizRules().observe(this, EventObserver {
            // Only the success branch is handled. Stage 1 with a method already chosen checks that
            // method against the new receiver's rules; otherwise one offered method is
            // auto-picked, and any other count opens a picker dialog.
            it.onSuccess { code, msg, data ->
                if (pendingDeliveryStage == 1 && deliveryMethod != null) {
                    // When the current code is still offered, the method is kept and the note is
                    // hidden.
                    if (data.delivery_method.delivery_methods.any { it.code == deliveryMethod?.code }) {
                        tvHint_delivery_price.visibility = View.GONE
                    } else {
                        // Example: the current code is not in the offered list [A, B], so A
                        // replaces it, the note is shown and the price is requested again.
                        _delivery_method.tvMiddle.text = data.delivery_method.delivery_methods[0].message_text
                        deliveryMethod = data.delivery_method.delivery_methods[0]
                        tvHint_delivery_price.text = data.delivery_method.note
                        tvHint_delivery_price.visibility = View.VISIBLE
                        confirmSubmit.performClick()
                    }
                } else
                    if (pendingDeliveryStage == 1 || pendingDeliveryStage == 2) {
                        // A single offered method is selected without asking, its note is shown,
                        // and the price is re-quoted.
                        if (data.delivery_method.delivery_methods.size == 1) {
                            tvHint_delivery_price.visibility = View.VISIBLE
                            tvHint_delivery_price.text = data.delivery_method.note

                            _delivery_method.tvMiddle.text = data.delivery_method.delivery_methods[0].message_text
                            deliveryMethod = data.delivery_method.delivery_methods[0]
                            confirmSubmit.performClick()
                        } else {
                            tvHint_delivery_price.visibility = View.GONE
                            // A choice in the dialog stores the picked method, updates the row
                            // text and re-runs submit.
                            DeliveryMethodDialog(
                                _mActivity,
                                body = null,
                                methods = data.delivery_method.delivery_methods, onItemClick = {
                                    _delivery_method.tvMiddle.text = it.message_text
                                    deliveryMethod = it
                                    confirmSubmit.performClick()
                                })
                        }
                    }

            }

        })
        // The dialog is dismissed before the success check, so it closes whether or not the quote
        // succeeded.
        inquireViewModel.inquirePriceBatchResult.observe(this.viewLifecycleOwner, EventObserver {
            loadingDialog.dismiss()
            // Either rate or message may be null; each setter hides its group only when both are
            // null.
            it.onSuccess { code, msg, data ->
                setStandardRate(data.standard_rate, data.standard_message)
                setBulkyRate(data.bulky_rate, data.bulky_message)
            }
        })
    }

    /**
     * Checks run in a fixed order: sender, receiver, weight text, weight range, dimension
     * completeness, then each side and the sum. The first failure shows a toast and returns, so
     * only fully valid input reaches inquirePrice.
     */
    private fun onSubmitClick(view: View) {
        hideSoftInput()
        inputWeight.clearFocus()
        if (senderAddress == null) {
            ToastUtils.userToast(this, R.string.hintChooseSenderAddress)
            return
        }
        if (receiverAddressItem == null) {
            ToastUtils.userToast(this, R.string.hintChooseReceiverAddress)
            return
        }
        val weightStr = inputWeight.text.toString()
        if (weightStr.trim().isEmpty() || weightStr == ".") {
            // The limit in this message is a fixed figure, while the range check below uses
            // maxWeight.
            ToastUtils.userToast(this,
                resources.getString(R.string.hintInputWeight) + getWeightText(if (maxWeight == 0 && "ph" == "th") 100000 else 50000) + ")")
            return
        }
        // The kilogram text becomes a whole number in thousandths. "1.5" gives 1500, and "0.0004"
        // rounds to 0 and is rejected below.
        var weightNumber = Math.round(weightStr.toDouble() * 1000)
        // Runs on every submit and before the range check, so the dimension limits can be reset
        // using the weight just entered.
        setDefaultWH(weightNumber)
        // Example: with maxWeight 50000, "50" gives 50000 and passes, while "50.001" gives 50001
        // and is rejected.
        if (weightNumber <= 0 || weightNumber > maxWeight) {
            ToastUtils.userToast(this,
                resources.getString(R.string.hintInputWeight) + getWeightText(maxWeight) + ")")
            return
        }

        // the size may be left out entirely, but not only in part
        val allFilled = !lengthInput.text.isNullOrEmpty() && !widthInput.text.isNullOrEmpty() && !heightInput.text.isNullOrEmpty()
        val allEmpty = lengthInput.text.isNullOrEmpty() && widthInput.text.isNullOrEmpty() && heightInput.text.isNullOrEmpty()
        // One toast is shown per empty field, so leaving two sides empty produces two messages.
        if (!allFilled && !allEmpty) {
            if (lengthInput.text.isNullOrEmpty())
                ToastUtils.userToast(this, R.string.hint_length_null)

            if (widthInput.text.isNullOrEmpty())
                ToastUtils.userToast(this, R.string.hint_width_null)

            if (heightInput.text.isNullOrEmpty())
                ToastUtils.userToast(this, R.string.hint_height_null)

            return
        }

        val lengthStr = lengthInput.text.toString()
        val widthStr = widthInput.text.toString()
        val heightStr = heightInput.text.toString()

        // The side and sum checks apply only when all three sides are filled; all three empty
        // skips them.
        if (heightStr.isNotEmpty() && lengthStr.isNotEmpty() && widthStr.isNotEmpty()) {
            // Zero is checked before the upper limit so that a 0 entry gets its own message.
            if (lengthStr.toInt() == 0) {
                ToastUtils.userToast(this, R.string.lengthCannot0)
                return
            } else if (lengthStr.toInt() > maxLength) {
                ToastUtils.userToast(this,
                    "${_mActivity.resources.getString(R.string.lengthOutLimit)}[${maxLength}cm]!")
                return
            }

            if (widthStr.toInt() == 0) {
                ToastUtils.userToast(this, R.string.widthCannot0)
                return
            } else if (widthStr.toInt() > maxWidth) {
                ToastUtils.userToast(this,
                    "${_mActivity.resources.getString(R.string.widthOutLimit)}[${maxWidth}cm]!")
                return
            }

            if (heightStr.toInt() == 0) {
                ToastUtils.userToast(this, R.string.heightCannot0)
                return
            } else if (heightStr.toInt() > maxHeight) {
                ToastUtils.userToast(this,
                    "${_mActivity.resources.getString(R.string.heightOutLimit)}[${maxHeight}cm]!")
                return
            }
            // Example: 100 + 100 + 100 = 300 exceeds a sum limit of 280 even though each side is
            // under 150.
            if (lengthStr.toInt() + widthStr.toInt() + heightStr.toInt() > maxSumOfLwh) {
                ToastUtils.userToast(this,
                    "${_mActivity.resources.getString(R.string.hintTotalSizeOutLimit)}[${maxSumOfLwh}cm]!")
                return
            }
        }


        inquirePrice(weightNumber)
    }

    /**
     * With no previous fragment to return to, the whole activity is finished; otherwise this
     * fragment is popped.
     */
    private fun onBackClick(view: View) {
        hideSoftInput()
        if (preFragment == null) {
            _mActivity.finish()
        } else pop()
    }


    /**
     * The limits load first because the weight watcher and hint read maxWeight; listeners and
     * observers are attached afterwards.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        loadSizeLimits()
        sendAddress.tvName.hint = getString(R.string.hintChooseSenderAddress)
        receiverAddress.tvName.hint = getString(R.string.hintChooseReceiverAddress)
        if (ConfigurationReader.instance().getConfigCountryData() == null)
            resourceService.syncResource()
        initListener()

        initObserver()
    }

    /**
     * Applies fixed defaults only when neither profile has a positive max_length; otherwise the
     * values from loadSizeLimits stay. Example: in the final branch every side becomes 150 cm with
     * a sum limit of 280 cm.
     */
    private fun setDefaultWH(weightNumber: Long) {


        val kaCustomer = userCacheService.kaUser()
        val commonUser = userCacheService.commonUser()
        // The elvis operator binds before the comparison, so a missing or unparsable max_length
        // counts as 0 here.
        if (kaCustomer?.profile?.max_length.toString().toIntOrNull() ?: 0 <= 0 && commonUser?.profile?.max_length.toString().toIntOrNull() ?: 0 <= 0)
            if ("ph" == "th" && weightNumber > 5000) {
                maxLength = 190
                maxWidth = 190
                maxHeight = 190
                maxSumOfLwh = 400
            } else if ("ph" == "la") {
                maxLength = 300
                maxWidth = 300
                maxHeight = 300
                maxSumOfLwh = 600
            } else {
                maxLength = 150
                maxWidth = 150
                maxHeight = 150
                maxSumOfLwh = 280
            }

    }

    /**
     * A null item, from a missing or mistyped extra, is ignored and the previous sender stays.
     * Without an English province name the local names are shown; otherwise the constant
     * comparison picks either the English names on one line or local and English names on two
     * lines.
     */
    private fun onReceiveSendAddress(tableItem: AddressTableItem?) {
        if (tableItem == null) return
        senderAddress = tableItem
        sendAddress.tvName.text =
            if (tableItem.province_en_name.isNullOrEmpty()) "${tableItem.district_name} ${tableItem.city_name} ${tableItem.province_name}" else
                if ("ph" == "ph" || "ph" == "my")
                    "${tableItem.district_en_name} ${tableItem.city_en_name} ${tableItem.province_en_name}"
                else "${tableItem.district_name} ${tableItem.city_name} ${tableItem.province_name}\n" +
                    "${tableItem.district_en_name} ${tableItem.city_en_name} ${tableItem.province_en_name}"

        // The text colour changes once an address is chosen, separating it from the hint.
        sendAddress.tvName.setTextColor(resources.getColor(R.color.color_3130))
    }

    /**
     * Same null handling as the sender, but its single-line branch shows local names. Under flag 3
     * it sets stage 1 and requests rules for the receiver's area, so the observer can check an
     * already chosen method.
     */
    private fun onReceiverAddress(tableItem: AddressTableItem?) {
        if (tableItem == null) return
        receiverAddressItem = tableItem
        receiverAddress.tvName.text =
            if (tableItem.province_en_name.isNullOrEmpty()) "${tableItem.district_name} ${tableItem.city_name} ${tableItem.province_name}" else {
                if ("ph" == "ph" || "ph" == "my")
                    "${tableItem.district_name} ${tableItem.city_name} ${tableItem.province_name}"
                else "${tableItem.district_name} ${tableItem.city_name} ${tableItem.province_name}\n" +
                    "${tableItem.district_en_name} ${tableItem.city_en_name} ${tableItem.province_en_name}"
            }
        receiverAddress.tvName.setTextColor(resources.getColor(R.color.color_3130))

        if (visibilitySwitch.flag == 3) {
            pendingDeliveryStage = 1
            configViewModel.bizRules(
                DeliveryMethodBody(dst_country_code = tableItem.country_code,
                    dst_province_code = tableItem.province_code,
                    dst_city_code = tableItem.city_code,
                    dst_district_code = tableItem.district_code))
        }
    }

    /**
     * The extra under "address_item_key" is cast with as?, so a missing or differently typed extra
     * reaches the handlers as null and is dropped.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == SEND_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onReceiveSendAddress(data?.getSerializableExtra("address_item_key") as? AddressTableItem)
        } else if (requestCode == RECEIVER_ADDRESS_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            onReceiverAddress(data?.getSerializableExtra("address_item_key") as? AddressTableItem)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }


    /**
     * The hint wording depends on whether any user is cached. Amount and policy text are written
     * only when rate is non-null, and a null rate shows "-" in the neutral colour.
     */
    fun setStandardRate(rate: com.velmebex.common.inquire.InquirePriceRate?, msg: String?) {
        group_standard.visibility = if (rate == null && msg == null) View.GONE
        else View.VISIBLE

        tv_standard_rate_hint.text = getString(
            if (userCacheService.kaUser() == null && userCacheService.commonUser() == null)
                R.string.deliver_price_calculate
            else
                R.string.estimated_shipping_costs)


        if (rate != null) {
            tv_standard_rate.text = rate.parcel_amount.getMoneyText()
            remote_standard_district_fee.text = ""
            tv_standard_rate_weight_hint.text = rate.price_policy_text
        }

        tv_standard_rate_weight_hint.visibility = if (rate?.price_policy_text.isNullOrEmpty()) View.GONE
        else View.VISIBLE
        // Example: an upcountry_amount of 0, or a null rate, hides the surcharge line.
        val upcountryAmount = rate?.upcountry_amount ?: 0
        remote_standard_district_fee.visibility =
            if (upcountryAmount > 0) {
                View.VISIBLE
            } else View.GONE

        // The line can be visible only with a non-null rate, so its text was already cleared
        // above. A category other than 1 or 2 leaves it empty, while 1 and 2 add a clickable span
        // that opens remoteAreaUrl with 0 or 1.
        if (remote_standard_district_fee.visibility == View.VISIBLE) {
            when (rate?.region_surcharge_category) {
                1 ->
                    remote_standard_district_fee.addClickSpannable(
                        getString(R.string.upcountry_tip) + upcountryAmount.getMoneyText(),
                        getString(R.string.upcountry)
                    ) {
                        _mActivity?.startWebActivity(com.velmebex.express.core.BaseURL.remoteAreaUrl(0))
                    }

                2 ->
                    remote_standard_district_fee.addClickSpannable(
                        getString(R.string.include_travel_area_fee) + upcountryAmount.getMoneyText(),
                        getString(R.string.travel_area)
                    ) {
                        _mActivity?.startWebActivity(com.velmebex.express.core.BaseURL.remoteAreaUrl(1))
                    }
            }
        }


        if (rate == null) {
            tv_standard_rate.text = "-"
            tv_standard_rate.setTextColor(resources.getColor(R.color.color_3130))
        } else
            tv_standard_rate.setTextColor(resources.getColor(R.color.color_fe00))

        // A null message becomes empty text and hides the view, as does an empty one.
        tv_standard_rate_weight_msg.text = msg ?: ""
        tv_standard_rate_weight_msg.visibility =
            if (msg.isNullOrEmpty()) View.GONE
            else View.VISIBLE
    }

    /**
     * Mirrors setStandardRate for the bulky group, but without the hint text update.
     */
    fun setBulkyRate(rate: com.velmebex.common.inquire.InquirePriceRate?, msg: String?) {
        group_bulky.visibility = if (rate != null || msg != null) View.VISIBLE
        else View.GONE

        if (rate != null) {
            tv_bulky_rate.text = rate.parcel_amount.getMoneyText()
            remote_bulky_district_fee.text = ""
            tv_bulky_rate_weight_hint.text = rate.price_policy_text
        }

        tv_bulky_rate_weight_hint.visibility = if (rate?.price_policy_text.isNullOrEmpty()) View.GONE
        else View.VISIBLE

        val upcountryAmount = rate?.upcountry_amount ?: 0
        remote_bulky_district_fee.visibility =
            if (upcountryAmount > 0) {
                View.VISIBLE
            } else View.GONE

        if (remote_bulky_district_fee.visibility == View.VISIBLE) {
            when (rate?.region_surcharge_category) {
                1 ->
                    remote_bulky_district_fee.addClickSpannable(
                        getString(R.string.upcountry_tip) + upcountryAmount.getMoneyText(),
                        getString(R.string.upcountry)
                    ) {
                        _mActivity?.startWebActivity(com.velmebex.express.core.BaseURL.remoteAreaUrl(0))
                    }

                2 ->
                    remote_bulky_district_fee.addClickSpannable(
                        getString(R.string.include_travel_area_fee) + upcountryAmount.getMoneyText(),
                        getString(R.string.travel_area)
                    ) {
                        _mActivity?.startWebActivity(com.velmebex.express.core.BaseURL.remoteAreaUrl(1))
                    }
            }
        }


        if (rate == null) {
            tv_bulky_rate.text = "-"
            tv_bulky_rate.setTextColor(resources.getColor(R.color.color_3130))
        } else
            tv_bulky_rate.setTextColor(resources.getColor(R.color.color_fe00))

        tv_bulky_rate_weight_msg.text = msg ?: ""
        tv_bulky_rate_weight_msg.visibility = if (msg.isNullOrEmpty()) View.GONE
        else View.VISIBLE
    }

    /**
     * A profile is read only when exactly one of the ka and common users exists. Each limit is
     * taken only if it parses to a positive Int; a null field becomes the text "null", which
     * parses to nothing and counts as 0. Example: a ka-only profile with max_weight 30000 sets
     * maxWeight to 30000.
     */
    private fun loadSizeLimits() {
        val kaCustomer = userCacheService.kaUser()
        val commonCustomer = userCacheService.commonUser()
        var tempMaxLength: Int
        var tempMaxWidth: Int
        var tempMaxHeight: Int
        var tempMaxSumOfLwh: Int
        var tempMaxWeight: Int
        when {
            kaCustomer != null && commonCustomer == null -> {
                tempMaxLength = kaCustomer?.profile?.max_length.toString().toIntOrNull() ?: 0
                if (tempMaxLength > 0) maxLength = tempMaxLength

                tempMaxWidth = kaCustomer?.profile?.max_width.toString().toIntOrNull() ?: 0
                if (tempMaxWidth > 0) maxWidth = tempMaxWidth

                tempMaxHeight = kaCustomer?.profile?.max_height.toString().toIntOrNull() ?: 0
                if (tempMaxHeight > 0) maxHeight = tempMaxHeight

                tempMaxSumOfLwh = kaCustomer?.profile?.max_sum_of_lwh.toString().toIntOrNull() ?: 0
                if (tempMaxSumOfLwh > 0) maxSumOfLwh = tempMaxSumOfLwh

                tempMaxWeight = kaCustomer?.profile?.max_weight.toString().toIntOrNull() ?: 0
                if (tempMaxWeight > 0) maxWeight = tempMaxWeight
            }

            kaCustomer == null && commonCustomer != null -> {
                tempMaxLength = commonCustomer?.profile?.max_length.toString().toIntOrNull() ?: 0
                if (tempMaxLength > 0) maxLength = tempMaxLength

                tempMaxWidth = commonCustomer?.profile?.max_width.toString().toIntOrNull() ?: 0
                if (tempMaxWidth > 0) maxWidth = tempMaxWidth

                tempMaxHeight = commonCustomer?.profile?.max_height.toString().toIntOrNull() ?: 0
                if (tempMaxHeight > 0) maxHeight = tempMaxHeight

                tempMaxSumOfLwh = commonCustomer?.profile?.max_sum_of_lwh.toString().toIntOrNull() ?: 0
                if (tempMaxSumOfLwh > 0) maxSumOfLwh = tempMaxSumOfLwh

                tempMaxWeight = commonCustomer?.profile?.max_weight.toString().toIntOrNull() ?: 0
                if (tempMaxWeight > 0) maxWeight = tempMaxWeight
            }
        }
        // When both profiles give 0 or nothing for max_weight, 50000 is used.
        if (kaCustomer?.profile?.max_weight.toString().toIntOrNull() ?: 0 == 0 &&
            commonCustomer?.profile?.max_weight.toString().toIntOrNull() ?: 0 == 0)
            maxWeight = 50000


        // The watcher gets the digit count of the whole-unit limit, for example 50000 / 1000 = 50,
        // which gives 2, together with 2.
        inputWeight.addTextChangedListener(
            com.velmebex.widget.input.DecimalDigitsWatcher(inputWeight, (maxWeight / 1000).toString().length, 2))

        // The hint shows the resolved maxWeight, so it must follow the fallback above.
        inputWeight.hint = resources.getString(R.string.hintInputWeight) + getWeightText(maxWeight) + ")"
    }
}

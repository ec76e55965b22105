/*
 * Restores the saved pickup contact for the signed-in user, requests the material config, and
 * resets gps and the prompts whenever a new pickup region comes back from the address search. The
 * call button validates the form, marks islandsFlag and asks for the region's prompts again.
 * queryStoreList, when called, looks up stores at the geocoded position and either opens
 * ServicePointFragment with the call body or submits the call. gps, mAddressTableItem and mAddress
 * are shared across these steps and feed callBody, and submit keeps the body in mQuickCallData.
 */
package com.velmebex.common.call

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.prefs.ProfileStore
import app.result.onSuccess
import com.velmebex.common.location.AddressGpsBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.enterpriseuser.task.FormattedAddressData
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.deliver.SettlementType
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.operation.CdcDialog
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.common.FlashLocationViewModel
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.userToast

/**
 * Calls a courier to pick parcels up: the pickup contact and place, how many parcels and how the
 * pickup is paid. When the place has service points nearby they are offered for a drop-off
 * (ServicePointFragment); otherwise the courier is called at once.
 */
@AndroidEntryPoint
class CallCourierFragment : Hilt_CallCourierFragment() {

    companion object {
        /** The last call made, so a drop-off can be sent with the same details. */
        var mQuickCallData: CallBody? = null
        /**
         * Request code of the address search; onActivityResult acts on it only together with
         * RESULT_OK.
         */
        const val REQUEST_ADDRESS = 281
    }

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    private val configViewModel by viewModels<MaterialViewModel>()
    private val locationViewModel by viewModels<FlashLocationViewModel>()

    var mSettlementType: SettlementType? = null
    var mSettlementTypeList: List<SettlementType>? = null
    var mAddressTableItem: AddressTableItem? = null
    var mAddress: FormattedAddressData? = null

    /** Set while the call waits for the region's prompts; the high-value prompt is asked then. */
    var islandsFlag: String? = null
    /**
     * Latitude to longitude of the pickup place, from the address geocode; null until a reply
     * arrives with both values.
     */
    private var gps: Pair<Double, Double>? = null

    override fun getLayoutRes() = R.layout.fragment_call_courier

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val root = requireView()
        root.findViewById<TitleBar>(R.id.titleBar).back.clickWithTrigger { _mActivity.finish() }
        savedInfo()?.let {
            root.findViewById<ClearImageEditText>(R.id.pickupName).setText(it.srcName)
            root.findViewById<ClearImageEditText>(R.id.pickupPhone).setText(it.srcPhone)
            root.findViewById<ClearImageEditText>(R.id.roomNumber).setText(it.doorNumber)
        }
        root.findViewById<UserTabView>(R.id.sendAddress).clickWithTrigger {
            lifecycleScope.launch { lookupAddress() }
        }
        root.findViewById<UserTabView>(R.id._cdc_type).clickWithTrigger {
            // Opens only when settlement types have been loaded and the list is non-empty, and it
            // marks the current choice.
            mSettlementTypeList?.takeIf { it.isNotEmpty() }?.let { CdcDialog(_mActivity, it, SettlementSelectListener(this), mSettlementType) }
        }
        root.findViewById<Button>(R.id.callCourier).clickWithTrigger { onCall() }
        configViewModel.getConfig().observe(this, EventObserver { it.onSuccess(MaterialCategoryHandler(this)) })
        configViewModel.getPrompt().observe(this, EventObserver { it.onSuccess(PromptsHandler(this)) })
        locationViewModel.addressGps.observe(this, EventObserver {
            // A reply missing either coordinate leaves gps unset, so the store lookup is skipped
            // later.
            it.onSuccess { _, _, data -> if (data.lat != null && data.lng != null) gps = data.lat to data.lng }
        })
        configViewModel.config()
    }

    private fun savedInfo(): SaveInfo? {
        // The key is the common user's mobile, else the KA user's id; with neither, nothing is
        // restored.
        val key = userCacheService.commonUser()?.profile?.mobile ?: userCacheService.kaUser()?.profile?.id ?: return null
        return ProfileStore.getAnyObject(key, SaveInfo::class.java)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_ADDRESS || resultCode != Activity.RESULT_OK) return
        val item = data?.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as? AddressTableItem ?: return
        mAddressTableItem = item
        requireView().findViewById<UserTabView>(R.id.sendAddress).tvMiddle.text =
            "${item.district_name} ${item.city_name} ${item.province_name} ${item.postal_code}"
        // A new region clears the flag and the old position, so prompts and stores come only from
        // the new place once its geocode returns.
        islandsFlag = null
        gps = null
        configViewModel.prompt(prompts(item))
        locationViewModel.getAddressGps(
            AddressGpsBody(1, item.province_code, item.city_code, item.district_code, item.postal_code, detail())
        )
    }

    private fun prompts(item: AddressTableItem) = PromptBody(
        src_province_code = item.province_code, src_city_code = item.city_code, src_district_code = item.district_code,
        prompt_types = listOf("APP_FAST_CALL_COURIER_01", "APP_FAST_CALL_COURIER_02", "APP_FRUIT_FAST_CALL_COURIER_Y")
    )

    private fun text(id: Int) = requireView().findViewById<TextView>(id).text.toString().trim()
    private fun detail() = text(R.id.deliveryDetailAddress)

    /** Checks the form, then asks the region's prompts once more before the call goes out. */
    private fun onCall() {
        val item = mAddressTableItem
        // The checks run in order and only the first failure is shown: name, phone, region, detail
        // address, then parcel count, where "abc" and "0" both count as 0 and fail.
        val message = when {
            text(R.id.pickupName).isEmpty() -> R.string.hintNoPickupName
            text(R.id.pickupPhone).isEmpty() -> R.string.hintNoPickupPhone
            item == null -> R.string.hintNoPickupRegion
            detail().isEmpty() -> R.string.hintNoReceiverDetailAddress
            (text(R.id.tabParcelNumber).toIntOrNull() ?: 0) <= 0 -> R.string.hintParcelNumber
            else -> null
        }
        if (message != null) {
            userToast(message)
            return
        }
        // The flag marks this prompt round as part of a call; the round after a region choice runs
        // with it null.
        islandsFlag = "APP_FAST_CALL_COURIER_02"
        // item is non-null here, because the null case returned above.
        configViewModel.prompt(prompts(item!!))
    }

    /** The islands note of the pickup region. */
    fun addIslandsData(message: String) {
        requireView().findViewById<TextView>(R.id._islands_tips).text = message
    }

    /**
     * The street line joins detail and room with one space and drops empty parts, so "12 Main St"
     * and "5B" give "12 Main St 5B", and with no room just "12 Main St". Unknown coordinates are
     * sent as empty strings.
     */
    private fun callBody(item: AddressTableItem) = CallBody(
        "", text(R.id.pickupName), text(R.id.pickupPhone), item.country_code, item.province_code, item.city_code,
        item.district_code, listOf(detail(), text(R.id.roomNumber)).filter { it.isNotEmpty() }.joinToString(" "),
        item.postal_code, gps?.first?.toString() ?: "", gps?.second?.toString() ?: "",
        text(R.id.tabParcelNumber), text(R.id.remarksInput), mSettlementType?.code
    )

    /**
     * Service points near the pickup place are offered for a drop-off; without any (or without
     * the place's position) the courier is called.
     */
    fun queryStoreList(item: AddressTableItem) {
        // Clearing the flag ends the call round started in onCall.
        islandsFlag = null
        mAddress = FormattedAddressData(gps?.first, gps?.second, detail(), item.postal_code, item.country_code, item.country_name)
        // A local copy, so the coroutine uses the position as it was here even if gps changes
        // meanwhile.
        val location = gps
        if (location == null) {
            submit(item)
            return
        }
        lifecycleScope.launch {
            val result = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(CallService::class.java)
                .getStoreList(location.first.toString(), location.second.toString())
                .singleResult(toastFail = false, toastError = false)
            // Toasts are off, so a failed or error result is treated like an empty list and the
            // courier is called.
            val stores = (result as? com.velmebex.core.netx.SingleResult.Success)?.data?.store_list
            if (stores.isNullOrEmpty()) {
                submit(item)
            } else {
                start(ServicePointFragment().apply {
                    arguments = Bundle().apply {
                        putParcelableArrayList(ServicePointFragment.STORE_LIST_VALUE, stores)
                        putSerializable(ServicePointFragment.CALL_BODY_VALUE, callBody(item))
                        // mAddress is non-null here, because it was set at the start of this
                        // method.
                        putSerializable("saveInfo", SaveInfo(mAddress!!, text(R.id.pickupName), text(R.id.pickupPhone), text(R.id.roomNumber)))
                    }
                })
            }
        }
    }

    /** Calls the courier to the pickup place. */
    fun submit(item: AddressTableItem) {
        // Leaves without a message when the detail address is empty.
        if (TextUtils.isEmpty(detail())) return
        // Keeps an mAddress set by queryStoreList; otherwise builds it from the current gps and
        // region.
        if (mAddress == null) mAddress = FormattedAddressData(gps?.first, gps?.second, detail(), item.postal_code, item.country_code, item.country_name)
        val body = callBody(item)
        // Stored before sending, so the body is kept even if the request then fails.
        mQuickCallData = body
        // The progress dialog goes to submitCallCourier together with the body.
        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
        lifecycleScope.launch { submitCallCourier(body, dialog) }
    }
}

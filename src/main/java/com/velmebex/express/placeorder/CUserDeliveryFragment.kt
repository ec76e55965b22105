package com.velmebex.express.placeorder

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.velmebex.common.location.AddressGps
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.deliver.CSuccessFragment
import com.velmebex.express.main.FillReceiverPreviewFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.rate.data.OrderSuccessData
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import app.prefs.ProfileStore
import app.result.onResponse
import app.result.onSuccess
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import toast.userToast

/**
 * The order page of a C (personal) user: the sender, the receivers' parcels, materials and
 * remarks, the estimated price, and submit to orders/create_all.
 */
@AndroidEntryPoint
class CUserDeliveryFragment : HiltCUserDeliveryFragment() {

    companion object {
        /** The order-placed screen (it opens the pickup records), shown in the shell by name. */
        val SUCCESS_FRAGMENT: String = CSuccessFragment::class.java.canonicalName!!
        /** The parcel list of the order (edit or remove parcels), shown in the shell by name. */
        val PARCELS_PREVIEW_FRAGMENT: String = FillReceiverPreviewFragment::class.java.canonicalName!!
    }

    /** Personal users order through channel 1. */
    override fun getChannelCategory() = 1

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // An order handed on from another screen (send again) starts the parcel list.
        (arguments?.getSerializable("place_order_data") as? PlaceOrder)?.let {
            if (mViewModel.ordersData.isNullOrEmpty()) {
                onFragmentResult(REQUEST_PLACE_ORDER, Activity.RESULT_OK, Bundle().apply { putSerializable("place_order", it) })
            }
        }
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.add_receiver).clickWithTrigger { openReceiverFill() }
        requireView().findViewById<View>(R.id.receiverDisplay).clickWithTrigger {
            // The parcel list edits or removes parcels and hands the list back.
            startActivityForResult(
                AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to PARCELS_PREVIEW_FRAGMENT,
                    "params" to Bundle().apply {
                        putSerializable(PARCELS_NEW_KEY, parcelArrayList)
                        putBoolean(BULKY_ENTER_ENABLED_KEY, bulkyEnterEnabled)
                        putBoolean(FRUIT_ENTER_ENABLED_KEY, fruitEnterEnabled)
                    }
                )), REQUEST_RETURN_PARCELS
            )
        }
        placeViewModel.cSubmitOrder.observe(this, EventObserver {
            it.onSuccess { _, _, data -> onOrderCreated(data) }
            it.onResponse { mDialog?.safeDismiss() }
        })
    }

    private fun openReceiverFill() {
        val sender = mDeliverAddressData
        if (sender == null) {
            userToast(R.string.hintNoSenderAddress)
            return
        }
        startForResult(CReceiverFillFragment().apply {
            arguments = Bundle().apply {
                putSerializable(DELIVERY_DATA_KEY, sender)
                putBoolean(BULKY_ENTER_ENABLED_KEY, bulkyEnterEnabled)
                putBoolean(FRUIT_ENTER_ENABLED_KEY, fruitEnterEnabled)
            }
        }, REQUEST_PLACE_ORDER)
    }

    /** The sender's position goes with the order when the sender address could be located. */
    override fun getOrderLocation(it: AddressGps?) {
        val sender = mDeliverAddressData ?: return
        val body = cOrderBody(sender, parcelArrayList).apply {
            remark = mRemarksText
            estimate_total_amount = mTotalCodFee + mTotalMaterialMoney
            bulky_enter_enabled = bulkyEnterEnabled
            fruit_product_enable = fruitEnterEnabled
            flash_maps = mGoogleMapsData
            it?.let { gps ->
                src_lat = gps.lat.toString()
                src_lng = gps.lng.toString()
                ProfileStore.addCustomAppProfile(ORDER_LAT_KEY, src_lat ?: "")
                ProfileStore.addCustomAppProfile(ORDER_LNG_KEY, src_lng ?: "")
            }
        }
        showLoadingDialog()
        placeViewModel.cSubmitOrder(body)
    }

    /** Locates the sender first; the order goes out with or without a position. */
    override fun submitOrder() {
        if (mDeliverAddressData == null) {
            userToast(R.string.hintNoSenderAddress)
            return
        }
        // a parcel without a type or price (send again) is not sent: said as the receiver form says it
        val missing = when {
            parcelArrayList.any { it.mTypeData == null } -> R.string.hintNoTypeAndWeight
            parcelArrayList.any { it.order_amounts.isNullOrEmpty() } -> R.string.hintNoPrice
            else -> null
        }
        if (missing != null) {
            userToast(missing)
            return
        }
        getSrcGps()
    }

    private fun onOrderCreated(data: OrderSuccessData?) {
        val courier = data?.let { CourierData(it.name, it.mobile, it.up_country_note, it.timeout_at_text, it.ticket_message, it.tips_list) }
        requireActivity().startActivity<UserShellActivity>(
            "fragment_class_name" to SUCCESS_FRAGMENT,
            "params" to Bundle().apply {
                putBoolean("haveCourier", courier != null)
                putSerializable("courier_data", courier)
            }
        )
        mViewModel.placeOrdersLiveData.value = arrayListOf()
        _mActivity.finish()
    }
}

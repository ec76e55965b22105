/*
 * Runs the order page for an enterprise user. The sender defaults to the profile's KA default
 * warehouse, receivers are added through BReceiverFillFragment, and the parcel list can be
 * reviewed in OrderListPreviewFragment. A PlaceOrder passed in under place_order_data is fed to
 * onFragmentResult as if the receiver form had just returned it. submitOrder checks the sender and
 * calls getSrcGps. getOrderLocation, given a location or null, builds the B order body and sends
 * it through placeViewModel.bSubmitOrder. When that succeeds, the courier page opens and this
 * activity finishes.
 */
package com.velmebex.express.placeorder

import android.app.Activity
import android.os.Bundle
import android.view.View
import com.velmebex.common.location.AddressGps
import com.velmebex.enterpriseuser.fill.CourierFillFragment
import com.velmebex.enterpriseuser.main.OrderListPreviewFragment
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.contacts.UniversalSendContactsView
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import app.result.onResponse
import app.result.onSuccess
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.startActivity
import toast.userToast

/**
 * The order page of a B (enterprise) user: parcels are sent from the user's default warehouse and
 * submitted to orders.
 */
@AndroidEntryPoint
class BUserDeliveryFragment : HiltNewDeliveryFragment2() {

    /** Enterprise users order through channel 2. */
    override fun getChannelCategory() = 2

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        (arguments?.getSerializable("place_order_data") as? PlaceOrder)?.let {
            // The passed-in order is replayed only while mViewModel.ordersData is null or empty;
            // once orders exist, it is ignored.
            if (mViewModel.ordersData.isNullOrEmpty()) {
                // This has the same shape returnOrder in BasePlaceOrderFragment sends: RESULT_OK
                // with the order under the place_order key.
                onFragmentResult(REQUEST_PLACE_ORDER, Activity.RESULT_OK, Bundle().apply { putSerializable("place_order", it) })
            }
        }
    }

    /** Without an order handed on, a KA user sends from the default warehouse of the profile. */
    override fun getAddressData() {
        val warehouse = userCacheService.kaUser()?.profile?.ka_default_warehouse
        // The warehouse is used only when no sender is set yet, no order_data argument came in,
        // and the profile has a default warehouse.
        if (mDeliverAddressData == null && arguments?.getSerializable("order_data") == null && warehouse != null) {
            mDeliverAddressData = with(warehouse) {
                AddressData(name, phone, null, country_code, province_code, city_code, district_code, province_name,
                    city_name, district_name, detail_address, postal_code, false, true, id)
            }
            requireView().findViewById<UniversalSendContactsView>(R.id.send_contacts_view).updateViews(warehouse.name,
                warehouse.phone, warehouse.detail_address, "${warehouse.district_name} ${warehouse.city_name} ${warehouse.province_name}")
        }
        // super runs last in every case, after any default sender has been set.
        super.getAddressData()
    }

    override fun initListener() {
        super.initListener()
        requireView().findViewById<View>(R.id.add_receiver).clickWithTrigger {
            // Without a sender, the receiver form does not open and a toast is shown instead.
            val sender = mDeliverAddressData ?: return@clickWithTrigger userToast(R.string.hintNoSenderAddress)
            startForResult(BReceiverFillFragment().apply {
                // The sender goes to the receiver form under DELIVERY_DATA_KEY, and the filled
                // order comes back under REQUEST_PLACE_ORDER.
                arguments = Bundle().apply { putSerializable(DELIVERY_DATA_KEY, sender) }
            }, REQUEST_PLACE_ORDER)
        }
        requireView().findViewById<View>(R.id.receiverDisplay).clickWithTrigger {
            // The parcel list is priced again as one order (rate_order_list), edited or shortened,
            // and handed back.
            val sender = mDeliverAddressData ?: return@clickWithTrigger
            // The list, both entry flags and a NewRateOrderListBody built from the sender go to
            // the preview. Its answer returns under REQUEST_RETURN_PARCELS.
            startActivityForResult(
                AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to OrderListPreviewFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable(PARCELS_NEW_KEY, parcelArrayList)
                        putBoolean(BULKY_ENTER_ENABLED_KEY, bulkyEnterEnabled)
                        putBoolean(FRUIT_ENTER_ENABLED_KEY, fruitEnterEnabled)
                        putSerializable(OrderListPreviewFragment.RATE_LIST_DATA_KEY, with(sender) {
                            // Inside with(sender) the receiver is the AddressData, so
                            // this@BUserDeliveryFragment selects the fragment's own parcel list.
                            NewRateOrderListBody(name, phone, country_code, province_code, city_code, district_code,
                                postal_code, detail_address, parcelArrayList(this@BUserDeliveryFragment.parcelArrayList))
                        })
                    }
                )), REQUEST_RETURN_PARCELS
            )
        }
        placeViewModel.bSubmitOrder.observe(this, EventObserver {
            it.onSuccess { _, _, courier ->
                // As SubmitResultHandler does for a B order: the courier coming for it.
                requireActivity().startActivity<UserShellActivity>(
                    "fragment_class_name" to CourierFillFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putBoolean("haveCourier", true)
                        // onSuccess hands the courier as its third value, which is cast to
                        // CourierData? before it goes into the bundle.
                        putSerializable("courier_data", courier as CourierData?)
                    }
                )
                // The order activity closes once the courier page has been started.
                _mActivity.finish()
            }
            // The loading dialog opened in getOrderLocation is dismissed in onResponse.
            it.onResponse { mDialog?.safeDismiss() }
        })
    }

    /**
     * Without a sender nothing is sent. The body takes the id of the profile's default warehouse.
     */
    override fun getOrderLocation(it: AddressGps?) {
        val sender = mDeliverAddressData ?: return
        val warehouseId = userCacheService.kaUser()?.profile?.ka_default_warehouse?.id ?: ""
        val body = bOrderBody(warehouseId, sender, parcelArrayList).apply {
            remark = mRemarksText
            // The estimate is the COD fee plus material money. For example, parcels with COD 5000,
            // 0 and 3000, where the first and third have COD on, give total_cod_amount 8000 and
            // cod_number 2.
            estimate_total_amount = mTotalCodFee + mTotalMaterialMoney
            total_cod_amount = parcelArrayList.sumOf { order -> order.cod_amount }
            cod_number = parcelArrayList.count { order -> order.cod_enabled }
            flash_maps = mGoogleMapsData
            // Coordinates are set as strings only when a location came in. Otherwise src_lat and
            // src_lng keep whatever bOrderBody gave them.
            it?.let { gps ->
                src_lat = gps.lat.toString()
                src_lng = gps.lng.toString()
            }
        }
        // The dialog is shown before the request and dismissed by the bSubmitOrder observer.
        showLoadingDialog()
        placeViewModel.bSubmitOrder(body)
    }

    override fun submitOrder() {
        // getSrcGps is reached only with a sender set, which getOrderLocation also needs.
        if (mDeliverAddressData == null) {
            userToast(R.string.hintNoSenderAddress)
            return
        }
        getSrcGps()
    }
}

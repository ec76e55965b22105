/*
 * Prefills the receiver form from a parcel passed in the arguments and forwards the filled order
 * to BUserDeliveryFragment in a new shell activity. placeOrderData copies the earlier receiver and
 * sender into orderData and onto the views, then asks for the region checks. saveData sends
 * orderData with the earlier order record held in orderListData and closes this screen, so the
 * order page receives both.
 */
package com.velmebex.express.placeorder

import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

/**
 * Sends a B user's parcel again: the receiver of the earlier parcel fills the form, and saving
 * opens the B order page with it.
 */
@AndroidEntryPoint
class BPackageAgainSendFillFragment : HiltBPackageAgainSendFillFragment() {

    /**
     * Set in placeOrderData and forwarded under order_data by saveData. It stays null when that
     * argument is missing or has another type.
     */
    private var orderListData: OrderListData? = null

    override fun placeOrderData() {
        orderListData = arguments?.getSerializable("order_data") as? OrderListData
        // orderListData is read before this line, so it is kept even when this returns early.
        // Without a PlaceOrder under package_data, or without its receiver region, nothing is
        // filled and no checks are asked.
        val place = arguments?.getSerializable("package_data") as? PlaceOrder ?: return
        val receiver = place.mReceiverAddressTableItem ?: return
        // A new AddressTableItem is built from the earlier receiver's fields instead of reusing
        // that object.
        orderData.mReceiverAddressTableItem = AddressTableItem(
            receiver.country_name, receiver.country_code, receiver.province_name, receiver.province_code,
            receiver.city_name, receiver.city_code, receiver.district_name, receiver.district_code, receiver.postal_code
        )
        orderData.name = place.name
        orderData.phone = place.phone
        orderData.detail_address = place.detail_address
        orderData.mDeliverAddressData = place.mDeliverAddressData
        orderData.pno = place.pno
        requireView().findViewById<AppCompatEditText>(R.id.receiverName).setText(place.name)
        requireView().findViewById<AppCompatEditText>(R.id.receiverMobile).setText(place.phone)
        requireView().findViewById<AppCompatEditText>(R.id.receiverAddress).setText(place.detail_address)
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvMiddle.text =
            "${receiver.district_name} ${receiver.city_name} ${receiver.province_name} ${receiver.postal_code}"
        // The air transport, COD and island checks all read the receiver region set above, which
        // is why they run last.
        checkAirTransport()
        checkCod(listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01", "APP_ORDER_UPDATE_3PL_DISABLE_COD_02"))
        checkIsland()
    }

    /** Back leaves the whole screen. */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        return true
    }

    override fun saveData() {
        if (!readForm()) return
        AnkoInternals.internalStartActivity(
            requireActivity(), UserShellActivity::class.java, arrayOf<Pair<String, Any?>>(
                "fragment_class_name" to BUserDeliveryFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    putSerializable("place_order_data", orderData)
                    putSerializable("order_data", orderListData)
                }
            )
        )
        // The current activity closes once the order page has been started.
        _mActivity.finish()
    }
}

/*
 * Pre-fills the receiver form from a "package_data" argument and then saves the form back into
 * orderData. placeOrderData copies the passed receiver address, name, phone, detail address and
 * pno into orderData and the views, then runs the fee and option checks. saveData checks the
 * declared value, writes the trimmed form fields back to orderData and adds it to the view model.
 * It then opens a delivery screen for each user type that is present and finishes the host
 * activity.
 */
package com.velmebex.express.placeorder

import android.os.Bundle
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import format.util.multiply
import org.jetbrains.anko.internals.AnkoInternals
import app.prefs.ProfileStore
import toast.ToastUtils

@AndroidEntryPoint
class PackageAgainSendFillFragment : HiltPackageAgainSendFillFragment() {

    /**
     * Set only from arguments in placeOrderData, and null if no "package_data" was passed.
     */
    private var packageData: PlaceOrder? = null
    /**
     * Forwarded unchanged into the delivery screen's bundle. It stays null if placeOrderData has
     * not run or no "order_data" argument was given.
     */
    private var orderListData: OrderListData? = null
    override fun initListener() {
        super.initListener()
        // Sends the title bar's back button through the same handler as the system back action, so
        // both finish the activity.
        view!!.findViewById<TitleBar>(R.id.fill_title).back.clickWithTrigger {
            onBackPressedSupport()
        }
    }
    /**
     * Finishes the whole host activity instead of leaving only this fragment. Returning true marks
     * the back press as handled.
     */
    override fun onBackPressedSupport(): Boolean {
        _mActivity.finish()
        return true
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun placeOrderData() {
        arguments?.let {
             // The argument is read once to test for null and read again to cast it. A value of
             // another type would throw ClassCastException here.
             if(it.getSerializable("package_data") != null) {
                 packageData = it.getSerializable("package_data") as PlaceOrder
             }
             if(it.getSerializable("order_data") != null) {
                 orderListData = it.getSerializable("order_data") as OrderListData
             }
        }
        // Nothing is copied or shown unless both the package and its receiver address are present.
        // The rebuilt AddressTableItem has the fixed first value "PH" and its last three values
        // are empty strings.
        packageData?.let { place->
            place.mReceiverAddressTableItem?.let { mReceiverAddress->
                orderData.mReceiverAddressTableItem = AddressTableItem(
                    "PH",mReceiverAddress.country_code , mReceiverAddress.province_name,mReceiverAddress.province_code,
                    mReceiverAddress.city_name,mReceiverAddress.city_code, mReceiverAddress.district_name,mReceiverAddress.district_code,
                    mReceiverAddress.postal_code, "", "", ""
                )
                orderData.name = place.name
                orderData.mDeliverAddressData = place.mDeliverAddressData
                orderData.phone = place.phone
                orderData.detail_address = place.detail_address
                orderData.pno = place.pno

                //收件人信息
                view!!.findViewById<AppCompatEditText>(R.id.receiverName).setText(place.name)
                view!!.findViewById<AppCompatEditText>(R.id.receiverMobile).setText(place.phone)
                // Shows the receiver area as district, city, province and postal code joined by
                // spaces, for example "D C P 1000".
                view!!.findViewById<UserTabView>(R.id.addressZoneSelector).tvName.setText("${mReceiverAddress.district_name} ${mReceiverAddress.city_name} ${mReceiverAddress.province_name} ${mReceiverAddress.postal_code}")
                view!!.findViewById<AppCompatEditText>(R.id.receiverAddress).setText(place.detail_address)

                // These checks run only after orderData holds the copied receiver values, and they
                // run in this order.
                checkAirTransport()
                getPriceFee()
                checkCod(listOf("APP_ORDER_UPDATE_3PL_DISABLE_COD_01", "APP_ORDER_UPDATE_3PL_DISABLE_COD_02"))
                checkIsland()
            }
        }
    }
    /**
     * 下单
     */
    override fun saveData() {
        hideSoftInput()
        val declaredValue = view!!.findViewById<AppCompatEditText>(R.id._cogs_declared_value).text.toString()
        // If the airTransport flag is set and the helper check on the typed declared value returns
        // true, a toast is shown and the order is not saved. The toast combines the hint string
        // with a limit built from the "cogs_max_insure" profile value.
        if (orderData.airTransport
            && PlaceOrderHelper.cogsValue(declaredValue)
        ) {
            val price = ProfileStore.getCustomAppProfile("cogs_max_insure")
            var hint = getString(R.string.please_input_declared_value)
            val maxCodRupiah = String
                .format(
                    getString(R.string.only_input_1_50000),
                    PlaceOrderHelper.divideCod(price)
                )
            ToastUtils.userToast(this, hint + maxCodRupiah)
            return
        }
        if (orderData.airTransport
            && !PlaceOrderHelper.cogsValue(declaredValue)
        ) {
            // A null or non-positive insure_declare_value falls back to the typed declared value,
            // passed through multiply. A positive value is used directly, so 500 gives cogs_amount
            // 500.
            if ((orderData.insure_declare_value ?: 0L) <= 0L) {
                orderData.cogs_amount =
                    multiply(declaredValue)
            } else {
                orderData.cogs_amount = orderData.insure_declare_value?.toInt() ?: 0
            }
        }
        // Form text overwrites the values copied from the package, so any edits the user made are
        // kept.
        orderData.detail_address = view!!.findViewById<AppCompatEditText>(R.id.receiverAddress).text.toString().trim()
        orderData.name = view!!.findViewById<AppCompatEditText>(R.id.receiverName).text.toString().trim()
        orderData.phone = view!!.findViewById<AppCompatEditText>(R.id.receiverMobile).text.toString().trim()
        orderData.save_enabled = view!!.findViewById<AppCompatCheckBox>(R.id.saveToBook).isChecked
        // The order is placed at index 0 of the view model's list before the next screen opens.
        mViewModel.addOrdersData(orderData)

        // The two user checks are independent. Each non-null user type starts its own delivery
        // screen with the same order and list data.
        if (userCacheService.commonUser() != null) {
            AnkoInternals.internalStartActivity(
                requireActivity(), UserShellActivity::class.java, arrayOf(
                    "fragment_class_name" to CUserDeliveryFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable("place_order_data", orderData)
                        putSerializable("order_data", orderListData)
                    }
                )
            )
        }
        if (userCacheService.kaUser() != null) {
            AnkoInternals.internalStartActivity(
                requireActivity(), UserShellActivity::class.java, arrayOf(
                    "fragment_class_name" to BUserDeliveryFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putSerializable("place_order_data", orderData)
                        putSerializable("order_data", orderListData)
                    }
                )
            )
        }
        // The activity finishes whether or not a delivery screen was started.
        _mActivity.finish()
    }

}

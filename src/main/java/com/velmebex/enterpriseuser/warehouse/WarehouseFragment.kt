/*
 * Shows a warehouse form, optionally pre-filled from a WarehouseAddressData argument, and posts it
 * to the server as a new warehouse. The region comes from the address search screen and is kept in
 * mAddressTableItem; the pre-fill and onActivityResult both set it, and saveWarehouse requires it.
 * saveWarehouse reads every field from the views at send time and shows a blocking progress dialog
 * held in mDialog; on a response with code 1 it returns RESULT_OK and leaves the screen.
 * Subclasses can override saveWarehouse and use warehouseId, which the pre-fill sets.
 */
package com.velmebex.enterpriseuser.warehouse

import android.app.Activity
import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.warehouse.data.WarehouseAddressData
import com.velmebex.enterpriseuser.warehouse.data.WarehouseSubmitBody
import com.velmebex.express.address_lib.AddressManager
import com.velmebex.express.address_lib.AddressSearchFragment
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils

/**
 * A KA warehouse (sender address) form. Given "warehouse_data" it shows that warehouse; the title
 * bar's right action saves: here as a new warehouse, in UpdateWarehouseFragment over the given one.
 * The region comes from the offline address search.
 */
open class WarehouseFragment : TitledFragment() {
    /**
     * Progress dialog of the save in flight; while it is showing, further taps on save are
     * ignored.
     */
    var mDialog: ProgressDialog? = null
    /**
     * Region of the form; null until a warehouse is given or a region is picked, and saving is
     * refused while it is null.
     */
    var mAddressTableItem: AddressTableItem? = null
    /**
     * Id of the pre-filled warehouse; it stays empty for a new one, and this class's own save does
     * not send it.
     */
    var warehouseId: String = ""

    override fun getLayoutRes() = R.layout.fragment_warehouse

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        arguments?.getString(TITLE_KEY)?.let { titleBar.tvTitle.text = it }
        titleBar.back.setOnClickListener { _mActivity.onBackPressed() }
        titleBar.tvRight.setOnClickListener { saveWarehouse() }
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).setOnClickListener {
            // Opens the address search under ADDRESS_ITEM_REQ; its answer arrives in
            // onActivityResult.
            lifecycleScope.launchWhenCreated { AddressManager.startActivity(AddressSearchFragment.ADDRESS_ITEM_REQ, this@WarehouseFragment) }
        }
        (arguments?.getSerializable("warehouse_data") as? WarehouseAddressData)?.let { data ->
            warehouseId = data.id
            // The stored warehouse's names and codes become a region, so saving without picking
            // again sends the same codes.
            mAddressTableItem = AddressTableItem(
                data.country_name, data.country_code, data.province_name, data.province_code, data.city_name,
                data.city_code, data.district_name, data.district_code, data.postal_code
            )
            showRegion(mAddressTableItem!!)
            requireView().findViewById<ClearImageEditText>(R.id.addressId).setText(data.warehouse_no)
            requireView().findViewById<ClearImageEditText>(R.id.warehouseName).setText(data.name)
            requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(data.detail_address)
            requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(data.phone)
            requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(data.src_name)
        }
    }

    private fun showRegion(item: AddressTableItem) {
        // Province, city and district share one label separated by tabs, and the postal code goes
        // on its own selector.
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text =
            item.province_name + "\t" + item.city_name + "\t" + item.district_name
        requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text = item.postal_code
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of other requests and cancelled searches leave the region unchanged.
        if (requestCode != AddressSearchFragment.ADDRESS_ITEM_REQ || resultCode != Activity.RESULT_OK) return
        // A missing extra, or one of another type, also leaves the region unchanged.
        val item = data?.getSerializableExtra(AddressSearchFragment.ADDRESS_ITEM_KEY) as? AddressTableItem ?: return
        mAddressTableItem = item
        showRegion(item)
    }

    /** Adds the warehouse the form holds; without a chosen region it is refused with city_is_null. */
    open fun saveWarehouse() {
        // Stops a double tap from sending a second request while one is running.
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        if (mAddressTableItem == null) {
            ToastUtils.userToast(this, R.string.city_is_null)
            return
        }
        // Created before the coroutine starts so the guard above sees it at once; touches outside
        // it do not dismiss it.
        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
        dialog.setCanceledOnTouchOutside(false)
        mDialog = dialog
        lifecycleScope.launchWhenCreated {
            // A Retrofit client is built for each save, against the base URL fetchCallUrl returns
            // at that moment.
            val api = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(WarehouseApi::class.java)
            val data = api.addWarehouseAddress(
                WarehouseSubmitBody(
                    requireView().findViewById<ClearImageEditText>(R.id.addressId).text.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.warehouseName).text.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()?.toString() ?: "",
                    mAddressTableItem!!.province_code,
                    mAddressTableItem!!.city_code,
                    mAddressTableItem!!.district_code,
                    requireView().findViewById<ClearImageEditText>(R.id.addressInput).text.toString(),
                    mAddressTableItem!!.postal_code,
                    requireView().findViewById<ClearImageEditText>(R.id.nameInput).text.toString(),
                )
            ).awaitFlashResponse()
            // Dismissed whatever the outcome, so after a failed save the form keeps its text and
            // can be sent again.
            mDialog?.dismiss()
            // Only code 1 counts as success; a null response or any other code keeps the form
            // open.
            if (data != null && data.code == 1) {
                setFragmentResult(Activity.RESULT_OK, Bundle())
                // Pops back when another fragment is below this one in the stack; otherwise closes
                // the hosting activity.
                if (preFragment != null) pop() else _mActivity.finish()
            }
        }
    }
}

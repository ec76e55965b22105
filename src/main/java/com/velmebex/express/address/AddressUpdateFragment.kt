/*
 * Edits one saved address. onViewPrepared takes an AddressData from the "address_data" argument,
 * keeps it in mAddressData and fills the form with it. When confirmed, getAddressData builds an
 * AddressRequestBody from the inputs, the base class's region item and the stored id.
 * confirmButtonClick then sends that body and, on success, returns RESULT_OK to the caller and
 * closes the screen.
 */
package com.velmebex.express.address

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.address2.AddressApi
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.addrbooks.data.AddressRequestBody
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 地址修改fragment
 */
@AndroidEntryPoint
class AddressUpdateFragment : AddressUpdateFragmentBase() {

    /**
     * Set only in onViewPrepared; getAddressData reads its id, so it throws if the argument was
     * missing and this was never set.
     */
    lateinit var mAddressData: AddressData

    companion object {
        const val REQUEST_CODE = 0x111
    }

    override fun getAddressData(): AddressRequestBody {
            val inputNumber = requireView().findViewById<ClearImageEditText>(R.id.numberInput).text
            val cellOther = requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput).text

            // 主号码为空时使用其他号码
            val mobile = (if (!TextUtils.isEmpty(inputNumber?.trim())) inputNumber
            else cellOther?.trim() ?: "").toString()

            // A second number is sent only when both fields have text. For example, number "0918"
            // and other "0917" give mobile "0918" and phoneOther "0917". A blank number and other
            // "0917" give mobile "0917" and phoneOther null.
            val phoneOther = if (TextUtils.isEmpty(inputNumber?.trim())) {
                null
            } else {
                if (TextUtils.isEmpty(cellOther?.trim())) null else cellOther?.trim().toString()
            }

            val senderName = requireView().findViewById<ClearImageEditText>(R.id.nameInput).text.toString()
            // Region codes come from the base class's mAddressTableItem, which must be non-null by
            // now or these !! calls throw.
            val provinceCode = mAddressTableItem!!.province_code
            val cityCode = mAddressTableItem!!.city_code
            val detailAddr = requireView().findViewById<ClearImageEditText>(R.id.addressInput).text.toString()
            val isDefaultReceiver = isDefaultDstAddress()
            val isDefaultDeliver = isDefaultSrcAddress()
            val districtCode = mAddressTableItem!!.district_code
            // The district name is the text shown on the selector, not a value from
            // mAddressTableItem.
            val districtName = requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text.toString()
            // Sending the existing id makes the server update that record rather than create a new
            // one.
            val addressId = mAddressData.id
            val countryCode = mAddressTableItem!!.country_code
            return AddressRequestBody(senderName, mobile, phoneOther, provinceCode, cityCode, detailAddr, isDefaultReceiver, isDefaultDeliver, districtCode, districtName, mAddressType, addressId, countryCode)
        }

    override fun confirmButtonClick(addressData: AddressRequestBody) {

        val loadingDialog = requireActivity().indeterminateProgressDialog("", null, null)
        loadingDialog.setCanceledOnTouchOutside(false)
        // The finally block closes the dialog whether the request returns or throws; a thrown
        // error still leaves this coroutine.
        lifecycleScope.launchWhenCreated {
            val response = try {
                Retrofit.Builder()
                    .client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build()
                    .create(AddressApi::class.java)
                    .updateAddress(addressData)
                    .awaitFlashResponse()
            } finally {
                loadingDialog.dismiss()
            }
            // Only code 1 counts as success; any other result leaves the screen open with the form
            // unchanged.
            if (response != null && response.code == 1) {
                // The result is set before pop so the previous screen receives RESULT_OK when it
                // resumes.
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        // Without the argument the method returns here, leaving the form empty.
        val addressData = arguments?.getSerializable("address_data") as AddressData? ?: return
        mAddressData = addressData
        requireView().findViewById<ClearImageEditText>(R.id.nameInput).setText(addressData.name)
        requireView().findViewById<ClearImageEditText>(R.id.numberInput).setText(addressData.phone)
        requireView().findViewById<ClearImageEditText>(R.id.addressInput).setText(addressData.detail_address)
        // The zone label joins the province and city names with one space, e.g. "Cebu Mandaue".
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.text = addressData.province_name + " " + addressData.city_name
        requireView().findViewById<UserTabView>(R.id.addressZoneSelector).tvName.setTextColor(resources.getColor(R.color.color_3130))
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultReceiver).setSelected(addressData.dst_default)
        requireView().findViewById<UserTabView>(R.id.saveAsDefaultDeliver).setSelected(addressData.src_default)
        // Save-to-address-book is always shown selected when editing.
        requireView().findViewById<UserTabView>(R.id.saveToAddrBook).setSelected(true)

    }

}

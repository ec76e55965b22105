/*
 * Edits an existing receiver address. The save checkbox is hidden, and the name, phone, street and
 * region fields are gathered into an AddReceiverAddressBody and sent as an update for addressId.
 * On success, RESULT_OK is set so the list fragment refreshes. The screen then pops itself if
 * another fragment sits below it, or finishes the activity otherwise.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.reciveraddress.data.AddReceiverAddressBody
import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import addressbook.api.AddressBookApi
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class UpdateReceiverAddressFragment : HiltUpdateReceiverAddressFragment() {

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        requireView().findViewById<CheckBox>(R.id.saveReceiverAddress).visibility = View.GONE
    }

    override fun saveToAddress() {
        val nameInput = requireView().findViewById<ClearImageEditText>(R.id.nameInput)
        val cellOtherInput = requireView().findViewById<ClearImageEditText>(R.id.cellOtherInput)
        // with a name entered the main number is used, otherwise the other number
        val cellPhone =
            (if (!TextUtils.isEmpty(nameInput.text?.trim()))
                requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()
            else cellOtherInput.text?.trim() ?: "").toString()
        // otherPhone is sent only when both a name and the other number are filled. With a blank
        // name, the other number has already gone out as cellPhone, so otherPhone is null and the
        // same number is not sent twice.
        val otherPhone =
            if (!TextUtils.isEmpty(nameInput.text?.trim()) && !TextUtils.isEmpty(cellOtherInput.text?.trim())
            ) cellOtherInput.text!!.trim().toString() else null
        // The dialog blocks input while the request is in flight and cannot be dismissed by an
        // outside tap.
        val mLoadingDialog = requireActivity().indeterminateProgressDialog("", null, null)
        mLoadingDialog.setCanceledOnTouchOutside(false)
        lifecycleScope.launchWhenCreated {
            // The finally block closes the dialog on success, on an exception or on cancellation.
            // An exception still propagates after that.
            val response = try {
                Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(fetchCallUrl())
                    .build().create(AddressBookApi::class.java).updateReceiverAddress(
                        addressId, AddReceiverAddressBody(
                            mAddressTableItem!!.province_code,
                            mAddressTableItem!!.city_code,
                            mAddressTableItem!!.district_code,
                            (requireView().findViewById<ClearImageEditText>(R.id.addressInput).text?.trim() ?: "").toString(),
                            requireView().findViewById<UserTabView>(R.id.districtCodeSelector).tvName.text.trim().toString(),
                            (requireView().findViewById<ClearImageEditText>(R.id.nameInput).text?.trim() ?: "").toString(),
                            cellPhone, otherPhone
                        )
                    ).awaitFlashResponse()
            } finally {
                mLoadingDialog.dismiss()
            }
            // On any non-success code the screen stays open with the entered data.
            if (response?.code == 1) {
                setFragmentResult(Activity.RESULT_OK, Bundle())
                if (preFragment != null) {
                    pop()
                } else {
                    _mActivity.finish()
                }
            }
        }

    }

}

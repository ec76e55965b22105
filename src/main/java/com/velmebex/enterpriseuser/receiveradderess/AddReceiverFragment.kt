/*
 * Collects a receiver's name, phone numbers and address from the form and posts them to the
 * address book service, showing a progress dialog while the request runs. The save-address
 * checkbox is hidden when the view is prepared. If the response code is 1, the fragment returns
 * RESULT_OK, then either pops back to the previous fragment or finishes the host activity when
 * there is none. mAddressTableItem must be set before saving, because its codes are read with !!.
 */
package com.velmebex.enterpriseuser.receiveradderess

import addressbook.api.AddressBookApi
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.reciveraddress.data.AddReceiverAddressBody
import com.velmebex.widget.input.ClearImageEditText
import com.velmebex.widget.tabview.UserTabView
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.indeterminateProgressDialog
import com.velmebex.express.ph.R.id.addressInput
import com.velmebex.express.ph.R.id.cellOtherInput
import com.velmebex.express.ph.R.id.districtCodeSelector
import com.velmebex.express.ph.R.id.nameInput
import com.velmebex.express.ph.R.id.numberInput
import com.velmebex.express.ph.R.id.saveReceiverAddress
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class AddReceiverFragment: HiltAddReceiverFragment(){

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        requireView().findViewById<CheckBox>(saveReceiverAddress).visibility=View.GONE
    }

    override fun saveToAddress() {
        val name = requireView().findViewById<ClearImageEditText>(nameInput).text
        // The main phone comes from numberInput only when a non-blank name was entered. Otherwise
        // cellOtherInput is used. For example, a name of "  " trims to empty, so phone comes from
        // cellOtherInput and fixedhone is null.
        val phone = if (!TextUtils.isEmpty(name?.trim())) {
            requireView().findViewById<ClearImageEditText>(numberInput).text?.trim()?.toString()
                ?: ""
        } else {
            requireView().findViewById<ClearImageEditText>(cellOtherInput).text?.trim()?.toString()
                ?: ""
        }
        // The second number is only sent when a name was entered
        val fixedhone: String? = if (!TextUtils.isEmpty(name?.trim())) {
            val fixedPhone = requireView().findViewById<ClearImageEditText>(cellOtherInput).text
            // A blank second number is sent as null, not as an empty string.
            if (!TextUtils.isEmpty(fixedPhone?.trim())) fixedPhone?.trim()?.toString() else null
        } else {
            null
        }

        val progressDialog=requireActivity().indeterminateProgressDialog(
            message ="",
            title = null,
            init = null
        )
        // With this set, a touch outside the dialog does not close it while the request is
        // running.
        progressDialog.setCanceledOnTouchOutside(false)
        // A new Retrofit client is built on each save. The block runs only while the lifecycle is
        // at least CREATED.
        lifecycleScope.launchWhenCreated {
            val receiptService  = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(com.velmebex.core.app.fetchCallUrl())
                .build()
                .create(AddressBookApi::class.java)

            // The name is sent as typed, without trimming, while both phone values are trimmed.
            val addReceiverFlow =receiptService.addReceiverAddress(
                AddReceiverAddressBody(
                    mAddressTableItem!!.province_code,
                    mAddressTableItem!!.city_code,
                    mAddressTableItem!!.district_code,
                    requireView().findViewById<ClearImageEditText>(addressInput).text.toString(),
                    requireView().findViewById<UserTabView>(districtCodeSelector).tvName.text.toString(),
                    requireView().findViewById<ClearImageEditText>(nameInput).text.toString(),
                    phone,
                    fixedhone
                )
            ).awaitFlashResponse()

            // The dialog closes whatever the response is, before the code is checked.
            progressDialog.dismiss()
            // A null response or any code other than 1 leaves the fragment open with the form
            // unchanged.
            if (addReceiverFlow?.code == 1) {
                if(preFragment!=null){
                    setFragmentResult(android.app.Activity.RESULT_OK, Bundle())
                    pop()
                }else{
                    setFragmentResult(android.app.Activity.RESULT_OK, Bundle())
                    _mActivity.finish()
                }
            }
        }
    }



}

/*
 * Sends an edited warehouse to the server and leaves the screen once the server accepts it.
 * saveWarehouse fills a WarehouseSubmitBody from the form fields and mAddressTableItem and awaits
 * the update for warehouseId. mDialog, a progress dialog, blocks repeat submissions until the
 * response arrives.
 */
package com.velmebex.enterpriseuser.warehouse

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.ph.R
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.warehouse.data.WarehouseSubmitBody
import com.velmebex.widget.input.ClearImageEditText
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class UpdateWarehouseFragment : WarehouseFragment() {

    override fun saveWarehouse() {
        // A dialog still showing means a save is in flight, so a second tap sends nothing.
        if (mDialog != null && mDialog!!.isShowing) {
            return
        }
        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
        dialog.setCanceledOnTouchOutside(false)
        mDialog = dialog
        // lifecycleScope cancels this request if the fragment is destroyed.
        lifecycleScope.launchWhenCreated {
            val okHttpClient = OkHttpClientProvider.getClientInstance()
            val retrofit = Retrofit.Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
            val api = retrofit.create(WarehouseApi::class.java)
            // mAddressTableItem must be set before saving; only numberInput is trimmed, falling
            // back to an empty string.
            val data = api.updateWarehouseAddress(
                warehouseId,
                WarehouseSubmitBody(
                    requireView().findViewById<ClearImageEditText>(R.id.addressId).text.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.warehouseName).text.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.numberInput).text?.trim()?.toString()
                        ?: "",
                    mAddressTableItem!!.province_code.toString(),
                    mAddressTableItem!!.city_code.toString(),
                    mAddressTableItem!!.district_code.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.addressInput).text.toString(),
                    mAddressTableItem!!.postal_code.toString(),
                    requireView().findViewById<ClearImageEditText>(R.id.nameInput).text.toString(),
                )
            ).awaitFlashResponse()
            // The dialog closes on any outcome; a null response or a code other than 1 leaves the
            // form open.
            mDialog?.dismiss()
            if (data != null) {
                if (data.code == 1) {
                    setFragmentResult(-1, Bundle())
                    // With preFragment set the fragment pops back to it; otherwise it finishes the
                    // hosting activity.
                    if (preFragment != null) {
                        pop()
                    } else {
                        _mActivity.finish()
                    }
                }
            }
        }
    }
}

/*
 * The fragment adds per-row actions to the address list: marking an address as the default sender
 * or receiver, opening it for editing, and deleting it. Row clicks reach the listener given to
 * WithOperationAddressListAdapter and are dispatched by the clicked view's id. Default toggles and
 * deletion each build an AddressApi through Retrofit and await the server inside lifecycleScope
 * while an indeterminate progress dialog is shown. On success, mAddressDataList, the adapter and
 * DefaultAddressSupplier are updated to match. An edit that returns RESULT_OK for request code 273
 * starts a pull-to-refresh.
 */
package com.velmebex.express.address

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.address.adapter.AddressListAdapter
import com.velmebex.express.address.adapter.WithOperationAddressListAdapter
import com.velmebex.express.addrbooks.data.AddressRequestBody
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import app.address2.AddressApi
import dagger.hilt.android.AndroidEntryPoint
import toast.userToast
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException

@AndroidEntryPoint
class AddressManageFragment : AddressListFragment() {

    /**
     * The listener receives the clicked child view, the row's AddressData and its adapter
     * position, and picks an action from the view id. Ids that match no branch are ignored.
     */
    override fun initListAdapter(): AddressListAdapter {
        return WithOperationAddressListAdapter(mAddressType, object : AddressClickListener {
            override fun onViewClick(view: View?, addressData: AddressData, adapterPosition: Int) {
                val id = view?.id
                when (id) {
                    R.id.defaultDeliverAddress -> {
                        // The delivery checkbox has already changed state when this runs, so
                        // src_default takes the new checked value while dst_default is copied
                        // unchanged. address_type is 1 here and 2 in the receiver branch. A null
                        // country_code falls back to R.string.country.
                        updateAddressDefault(view, AddressRequestBody(
                            name = addressData.name,
                            phone = addressData.phone,
                            phone2 = addressData.phone2,
                            province_code = addressData.province_code,
                            city_code = addressData.city_code,
                            detail_address = addressData
                                .detail_address,
                            dst_default = addressData.dst_default,
                            src_default = (view as CheckBox).isChecked,
                            district_code = addressData.district_code,
                            postal_code = addressData.postal_code,
                            address_type = 1,
                            id = addressData.id,
                            country_code = (addressData.country_code?: getString(R.string
                                .country)),

                            ), adapterPosition, false) {
                            // This runs only after a non-null response. Unchecking passes null,
                            // which clears the supplier's default deliver address instead of
                            // leaving the old address in place.
                            DefaultAddressSupplier.setDefaultDeliverAddress(
                                if (view.isChecked) addressData else null)
                        }

                    }
                    // This mirrors the delivery branch: dst_default takes the checkbox state and
                    // src_default is kept. Passing true makes updateAddressDefault rewrite
                    // dst_default across the list.
                    R.id.defaultReceiverAddress -> {
                        updateAddressDefault(view, AddressRequestBody(
                            name = addressData.name,
                            phone = addressData.phone,
                            phone2 = addressData.phone2,
                            province_code = addressData.province_code,
                            city_code = addressData.city_code,
                            detail_address = addressData
                                .detail_address,
                            dst_default = (view as CheckBox).isChecked,
                            src_default = addressData.src_default,
                            district_code = addressData.district_code,
                            postal_code = addressData.postal_code,
                            address_type = 2,
                            id = addressData.id,
                            country_code = (addressData.country_code?: getString(R.string
                                .country)),

                            ), adapterPosition, true) {
                            DefaultAddressSupplier.setDefaultReceiverAddress(
                                if (view.isChecked) addressData else null)
                        }
                    }
                    R.id.editAddress -> {
                        // 273 is the request code checked in onFragmentResult
                        startForResult(AddressUpdateFragment().apply {
                            // The edit fragment receives the row as a Serializable under
                            // "address_data", plus a title, this fragment's address type and the
                            // extra-phone flag.
                            arguments = Bundle().apply {
                                putSerializable("address_data", addressData)
                                putString("title", this@AddressManageFragment.resources.getString(R.string.update_address_info))
                                putInt("address_type", this@AddressManageFragment.mAddressType)
                                putBoolean("with_extra_phone", this@AddressManageFragment.isWithExtraPhone)
                            }
                        }, 273)
                    }
                    R.id.deleteAddress -> {
                        // The dialog is shown before the request and dismissed once the await
                        // returns.
                        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
                        lifecycleScope.launchWhenCreated {
                            val response: ResponseData<Any>?  =
                                Retrofit.Builder()
                                    .client(OkHttpClientProvider.getClientInstance())
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .baseUrl(fetchCallUrl())
                                    .build()
                                    .create(AddressApi::class.java)
                                    .deleteAddress(
                                        addressData.id
                                    ).awaitFlashResponse()
                            dialog.dismiss()
                            // If the fragment's view or its recycler is gone by the time the
                            // response arrives, the list and the defaults are left untouched.
                            if (this@AddressManageFragment.view?.findViewById<RecyclerView>
                                    (R.id.addressRecycleView) == null) {
                                return@launchWhenCreated
                            }
                            // Only a response code of 1 counts as success; any other code leaves
                            // the row in place. A deleted address that held either default flag
                            // also clears the matching default in DefaultAddressSupplier.
                            if (response != null && response.code == 1) {
                                mAddressListAdapter.notifyDataRemoved(adapterPosition)
                                if (addressData.dst_default) DefaultAddressSupplier
                                    .setDefaultReceiverAddress(null)
                                if (addressData.src_default) DefaultAddressSupplier
                                    .setDefaultDeliverAddress(null)
                            }
                        }

                    }
                    else -> {
                    }
                }
            }
        })
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) {
            // post queues beginRefreshing on the refresh layout's message queue, so it runs after
            // the current callback returns.
            requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).post {
                requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
            }
        }
    }

    /**
     * The result applies only to the local list after the server accepts the change, and the
     * user's click is undone on failure. The position argument must index mAddressDataList,
     * because it is matched against that list's indices.
     */
    fun updateAddressDefault(view: View?, requestBody: AddressRequestBody, position: Int,
                             defaultReceiver: Boolean, updateCallback: () -> Unit) {
        val dialog = requireActivity().indeterminateProgressDialog("", null, null)
        lifecycleScope.launchWhenCreated {
            try {
                val response: ResponseData<Any>? =
                    Retrofit.Builder()
                        .client(OkHttpClientProvider.getClientInstance())
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(fetchCallUrl())
                        .build()
                        .create(AddressApi::class.java)
                        .updateAddress(requestBody).awaitFlashResponse(false, true, true)
                // A null response changes nothing and skips updateCallback. The finally block
                // still dismisses the dialog.
                if (response != null) {
                    if (this@AddressManageFragment.view?.findViewById<RecyclerView>(R.id.addressRecycleView) == null) {
                        return@launchWhenCreated
                    } else {
                        dialog.dismiss()
                        // dataList refers to the same list as mAddressDataList, so the flags are
                        // changed in place before the list is handed back to the adapter.
                        val dataList = mAddressDataList
                        // The loop leaves at most one row holding the flag. For example, with
                        // three rows and position 1 checked, the flags become false, true, false.
                        // With position 1 unchecked, all three become false.
                        for (index in dataList.indices) {
                            if (defaultReceiver) {
                                dataList[index].dst_default =
                                    index == position && (view as CheckBox?)?.isChecked == true
                            } else {
                                dataList[index].src_default =
                                    index == position && (view as CheckBox?)?.isChecked == true
                            }
                        }
                        mAddressListAdapter.updateData(dataList, false)
                        updateCallback()
                    }

                }
            } catch (e: FlashErrorResponse) {
                // On a server error, its message is shown and the checkbox is flipped back to the
                // state it had before the click. The list and the supplier stay as they were.
                val errorResponse = e.errorResponse
                if (view != null) {
                    userToast(errorResponse.message)
                    val checkBox = view as CheckBox
                    checkBox.isChecked = !checkBox.isChecked
                }
            } catch (e: IOException) {
                // A network failure is handled the same way, with the unreachable-network string
                // shown instead of a server message.
                if (view != null) {
                    userToast(resources.getString(R.string.network_is_unreachable))
                    val checkBox = view as CheckBox
                    checkBox.isChecked = !checkBox.isChecked
                }
            } finally {
                // The finally block dismisses the dialog on every path, including the early return
                // and both error branches.
                dialog.dismiss()
            }
        }
    }
}

/*
 * Shows a paged receiver address book and lets the user add, edit and delete its entries. Each
 * network call builds an AddressBookApi through Retrofit, using the shared OkHttp client and the
 * base URL from fetchCallUrl, and runs in lifecycleScope. loadAddressList fills mAddressDataList
 * and the adapter, clearing both on page 1 and appending on later pages. deleteAddress removes one
 * row once the server answers. Adding and editing open child fragments for a result, and any OK
 * result restarts the refresh layout.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.app.Activity
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import addressbook.api.AddressBookApi
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.receiveradderess.adapter.ReceiverEditAdapter
import com.velmebex.express.address.adapter.AddressListAdapter
import com.velmebex.express.addrbooks.data.AddressPageData
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.alert
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class BAddressBookFragment : HiltBAddressBookFragment(){

    /**
     * Takes the fragment as a parameter so the posted runnable can call it on the outer instance
     * rather than on the refresh layout receiver of run.
     */
    private fun restartRefresh(fragment: BAddressBookFragment) {
        fragment.requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: android.os.Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // The request code is not checked, so an OK result from either the add or the edit screen
        // restarts refreshing.
        if (resultCode == Activity.RESULT_OK) {
            requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).run {
                // post queues beginRefreshing on the view's message queue instead of calling it
                // inside the result callback.
                post { restartRefresh(this@BAddressBookFragment) }
            }
        }
    }

    fun deleteAddress(id: String, position: Int) {
        // The dialog is shown before the coroutine starts. It is dismissed once the call returns,
        // whether or not the response is null.
        val loadingDialog = requireActivity().indeterminateProgressDialog("", null, null)
        // launchWhenCreated suspends the block while the lifecycle is below CREATED.
        lifecycleScope.launchWhenCreated {
            val addressApi = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressBookApi::class.java)
            val response = addressApi.deleteReciverAddress(id).awaitFlashResponse()
            loadingDialog.dismiss()
            // A null response leaves the list as it is, so the row stays visible.
            if (response != null) {
                mAddressListAdapter.notifyDataRemoved(position)
            }
        }
    }

    /**
     * Uses request code 273, the same code the edit action uses.
     */
    override fun startNewAddress() {
        startForResult(AddReceiverFragment().apply {
            arguments = android.os.Bundle().apply {
                putString("title", this@BAddressBookFragment.resources.getString(R.string.addAddress))
            }
        }, 273)
    }


    override fun loadAddressList(currentPage: Int, keyword: String) {
        lifecycleScope.launchWhenCreated {
            val apiService = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressBookApi::class.java)
            // Strips the three escaped characters from the keyword before sending it. The first
            // two go through regex patterns and the third is removed as a literal string.
            val response = apiService.getAddressList(currentPage,keyword.replace("\\u200B".toRegex(), "")
                .replace("\\u200C".toRegex(), "")
                .replace("\u200D", "")).awaitFlashResponse()
            view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.let {
                it.endRefreshing()
                it.endLoadingMore()
                // Only code 1 updates the list; any other or null response stops both refresh
                // indicators and steps a load-more page back.
                if (response?.code == 1) {
                    val addressPageData = response.data
                    // Page 1 replaces the cached list, and later pages append to it.
                    if (currentPage == 1) {
                        mAddressDataList.clear()
                    }
                    mIsLastPage = addressPageData.last_page
                    mAddressDataList.addAll(addressPageData.user_addrbooks)
                    // The second argument is true for every page after the first. The empty-search
                    // text is passed only when the raw keyword is non-empty, and null otherwise.
                    mAddressListAdapter.updateData(addressPageData.user_addrbooks,
                        currentPage != 1,
                        keyword.replace("\\u200B".toRegex(), "")
                            .replace("\\u200C".toRegex(), "")
                            .replace("\u200D", ""),
                        if (keyword.isNotEmpty()) {
                            getString(R.string.emptyAddressSearch)
                        } else null)
                } else if (currentPage > 1 && currentPage == mCurrentPage) mCurrentPage = currentPage - 1

            }
        }
    }

    override fun initListAdapter(): AddressListAdapter {
        return ReceiverEditAdapter(object : AddressClickListener {
            override fun onViewClick(v: View?, addressData: AddressData, position: Int) {
                when (v?.id) {
                    R.id.editAddress -> {
                        //do update.
                        startForResult(UpdateReceiverAddressFragment().apply {
                            arguments = android.os.Bundle().apply {
                                // Passes the whole clicked AddressData as a Serializable so the
                                // update screen starts from its current values.
                                putSerializable("address_data", addressData)
                                putString("title", this@BAddressBookFragment.resources.getString(R.string.update_address_info))
                            }
                        }, 273)
                    }
                    R.id.deleteAddress-> {
                        // Declared before alert so the button listeners can close over it. It is
                        // assigned only when show() returns, which happens before any click can
                        // occur.
                        var dialog: DialogInterface? = null
                        dialog = requireActivity().alert {
                            val v = LayoutInflater.from(context).inflate(R.layout.hint_onebtn, null)
                            v.findViewById<TextView>(R.id.tvHint).text = getString(R.string.hintDeletAddress)
                            v.findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.confirm)
                            v.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
                            v.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dialog?.dismiss() }
                            // Closes the confirmation dialog first, then starts the delete using
                            // the id and the adapter position captured at click time.
                            v.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                                dialog?.dismiss()
                                deleteAddress(addressData.id, position)
                            }
                            customView = v
                        }.show()
                    }
                }
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

/*
 * Lets the user pick a receiver address and returns it to the calling activity. loadAddressList
 * fetches one page at a time from the address book API, optionally filtered by a keyword. It keeps
 * mAddressDataList and the adapter in step, and it maintains the paging state mIsLastPage and
 * mCurrentPage. Adding a new address opens AddReceiverFragment, and any OK result from a child
 * fragment refreshes the list from the first page.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.lifecycleScope
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.enterpriseuser.receiveradderess.adapter.ReceiverAddressAdapter
import com.velmebex.express.address.adapter.AddressListAdapter
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.express.addrbooks.data.AddressPageData
import addressbook.api.AddressBookApi
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
open class BChooseReceiverFragment : HiltBChooseReceiverFragment() {

    override fun startNewAddress() {
        // The add screen is opened for a result, so onFragmentResult below runs when it closes.
        startForResult(AddReceiverFragment().apply {
            arguments = Bundle().apply {
                putString("title", this@BChooseReceiverFragment.getString(R.string.addAddress))
            }
        }, 273)
    }

    override fun initListAdapter(): AddressListAdapter =
        ReceiverAddressAdapter(object : AddressClickListener {
            override fun onViewClick(view: View?, addressData: AddressData, position: Int) {
                // Tapping a row ends the picker. The chosen address goes back to the host activity
                // as the "address_data" extra with RESULT_OK.
                _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("address_data", addressData)
                })
                _mActivity.finish()
            }

        })

    override fun loadAddressList(currentPage: Int, keyword: String) {
        // Each call builds a fresh Retrofit service with the shared OkHttp client and the base URL
        // from fetchCallUrl.
        lifecycleScope.launchWhenCreated {
            val service = Retrofit.Builder().client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build().create(AddressBookApi::class.java)
                // strip zero-width characters from the search keyword
                val response = service.getAddressList(
                    currentPage,
                    keyword.replace("\\u200B".toRegex(), "").replace("\\u200C".toRegex(), "")
                        .replace("\u200D", "")
                ).awaitFlashResponse()
                // If the fragment's view has gone by the time the response arrives, the coroutine
                // returns here and the list state is left untouched.
                val refreshLayout = view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)
                    ?: return@launchWhenCreated
                refreshLayout.endRefreshing()
                refreshLayout.endLoadingMore()
                // A code of 1 counts as success. On failure of a later page, mCurrentPage is
                // rolled back only if it still points at that page. For example, if page 3 fails
                // while mCurrentPage is 3, it becomes 2, so the next load-more asks for page 3
                // again.
                if (response?.code == 1) {
                    if (currentPage == 1) {
                        // A first-page load replaces the list rather than appending to it.
                        mAddressDataList.clear()
                    }
                    response.data.also { data ->
                        mIsLastPage = data.last_page
                        // Entries missing a district code or district name are dropped from both
                        // the backing list and the adapter.
                        val kept = data.user_addrbooks.filter { addr ->
                            !TextUtils.isEmpty(addr.district_code) && !TextUtils.isEmpty(
                                addr.district_name
                            )
                        }
                        mAddressDataList.addAll(kept)
                        // The append flag is true for every page after the first, matching the
                        // clear above. The empty-state text is passed only when a keyword was
                        // searched.
                        mAddressListAdapter.updateData(
                            kept,
                            currentPage != 1,
                            keyword.replace("\\u200B".toRegex(), "").replace("\\u200C".toRegex(), "")?.replace("\u200D", ""),
                            if (keyword.isNotEmpty()) getString(R.string.emptyAddressSearch) else null
                        )
                    }
                } else if (currentPage > 1 && currentPage == mCurrentPage) mCurrentPage = currentPage - 1
        }

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        // The request code is not checked, so any child result of RESULT_OK triggers a full
        // refresh.
        if (resultCode == Activity.RESULT_OK) {
            requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh).beginRefreshing()
        }
        super.onFragmentResult(requestCode, resultCode, data)
    }
}

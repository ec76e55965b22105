/*
 * Shows the user's saved addresses of type 2 for picking, loaded page by page with a keyword. It
 * can also open AddressSupplierFragment to add a new one. loadAddressList requests a page, stops
 * the refresh and load-more indicators, and then replaces the list on page 1 or appends to it on
 * later pages.
 */
package com.velmebex.express.address

import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import app.address2.AddressApi
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * 功能描述：选着收取件人
 * 选择已有地址
 */
@AndroidEntryPoint
class CChooseReceiverFragment : CChooseReceiverFragmentBase() {

    override fun startNewAddress() {
        startForResult(AddressSupplierFragment().apply {
            arguments = Bundle().apply {
                // Type 2 matches the type used when listing, so a new address belongs in this
                // list.
                putInt("address_type", 2)
            }
        }, 273)
    }

    override fun loadAddressList(currentPage: Int, keyword: String) {
        lifecycleScope.launchWhenCreated {
            val apiService = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressApi::class.java)
            // 去掉关键字中的零宽字符
            val emptyText = keyword.replace(Regex("\\u200B"), "").replace(Regex("\\u200C"), "").replace("\u200D", "")
            val response = apiService.getUserAddressList(currentPage, 2, emptyText).awaitFlashResponse()
            // If the view is already gone, stop before touching any widgets.
            val mRefreshLayout = view?.findViewById<BGARefreshLayout>(R.id.rl_refresh) ?: return@launchWhenCreated
            mRefreshLayout.endRefreshing()
            mRefreshLayout.endLoadingMore()
            // If a later page fails while it is still the current page, mCurrentPage steps back.
            // For example, a failed page 3 sets it to 2, so the next load-more asks for page 3
            // again.
            if (response != null && response.code == 1) {
                val data = response.data
                if (currentPage == 1) {
                    mAddressDataList.clear()
                }
                mIsLastPage = data.last_page
                // mAddressDataList keeps only entries that have both a district code and a
                // district name.
                mAddressDataList.addAll(data.user_addrbooks.filter { !TextUtils.isEmpty(it.district_code) && !TextUtils.isEmpty(it.district_name) })
                // The second argument appends for pages after the first; the empty-state text is
                // passed only when a keyword was searched.
                mAddressListAdapter.updateData(data.user_addrbooks, currentPage != 1, emptyText, if (keyword.isNotEmpty()) getString(
                    R.string.emptyAddressSearch
                ) else null)
            } else if (currentPage > 1 && currentPage == mCurrentPage) mCurrentPage = currentPage - 1
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}

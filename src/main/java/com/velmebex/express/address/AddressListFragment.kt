/*
 * Runs a paged, searchable address list. Typing in the search box and pulling to refresh both
 * restart at page 1, and scrolling to the end asks for the next page until the server reports the
 * last one. loadAddressList fetches one page for mAddressType and the current keyword and passes
 * it to the adapter from the subclass's initListAdapter, which replaces or appends rows. Adding an
 * address opens a separate screen under request code 273, and the list reloads when that screen
 * returns RESULT_OK. Subclasses can override loadAddressList and startNewAddress, and share
 * mCurrentPage and mIsLastPage with the refresh callbacks.
 */
package com.velmebex.express.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address2.AddressApi
import cn.bingoogolapple.refreshlayout.BGARefreshLayout
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.address.adapter.AddressListAdapter
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.input.NoOpTextWatcher
import com.velmebex.widget.titlebar.TitleBar
import org.jetbrains.anko.internals.AnkoInternals
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * An address book page: the search field, the list (pull to refresh, scroll to the next page) and
 * the add button. "address_type" picks the book (1 the user's sender addresses, 2 the receivers).
 * The default load is the common user's book of that type; the B books load their own.
 */
abstract class AddressListFragment : AddressListFragmentBase(), BGARefreshLayout.BGARefreshLayoutDelegate {
    protected var mAddressType = 1
    /**
     * Passed on to the add screen as with_extra_phone; this class only forwards it.
     */
    protected var isWithExtraPhone = false
    /**
     * Every row loaded since the last page-1 response, in order; it is cleared only when page 1
     * arrives.
     */
    val mAddressDataList = arrayListOf<AddressData>()
    /**
     * Set from each successful response; while it is true, the load-more gesture is refused.
     */
    var mIsLastPage = false
    lateinit var mAddressListAdapter: AddressListAdapter
    /**
     * Page of the newest request; a failed next-page load steps it back, so the next scroll asks
     * for the same page again.
     */
    protected var mCurrentPage = 1
    /**
     * Trimmed search text; each change restarts the list, so a new keyword always starts from page
     * 1.
     */
    private var mKeyword = ""

    abstract fun initListAdapter(): AddressListAdapter

    override fun getLayoutRes() = R.layout.fragment_address_list

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Falls back to type 1 when there are no arguments or no address_type.
        mAddressType = arguments?.getInt("address_type", 1) ?: 1
        isWithExtraPhone = arguments?.getBoolean("with_extra_phone", false) ?: false
        val titleBar = requireView().findViewById<TitleBar>(R.id.titleBar)
        arguments?.getString(TITLE_KEY)?.let { titleBar.tvTitle.text = it }
        titleBar.back.setOnClickListener { if (preFragment != null) pop() else _mActivity.finish() }
        mAddressListAdapter = initListAdapter()
        requireView().findViewById<RecyclerView>(R.id.addressRecycleView).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = mAddressListAdapter
        }
        val refresh = requireView().findViewById<BGARefreshLayout>(R.id.rl_refresh)
        refresh.setDelegate(this)
        requireView().findViewById<EditText>(R.id.addressSearchInput).addTextChangedListener(object : NoOpTextWatcher() {
            override fun afterTextChanged(editable: Editable?) {
                mKeyword = editable?.toString()?.trim() ?: ""
                // Each change of the text starts a refresh, which calls
                // onBGARefreshLayoutBeginRefreshing and reloads page 1 with the new keyword.
                refresh.beginRefreshing()
            }
        })
        requireView().findViewById<View>(R.id.addAddress).setOnClickListener { startNewAddress() }
        // The first load goes through the same refresh path.
        refresh.beginRefreshing()
    }

    override fun onBGARefreshLayoutBeginRefreshing(refreshLayout: BGARefreshLayout) {
        mCurrentPage = 1
        loadAddressList(mCurrentPage, mKeyword)
    }

    override fun onBGARefreshLayoutBeginLoadingMore(refreshLayout: BGARefreshLayout): Boolean {
        // Returning false tells the layout that no load was started.
        if (mIsLastPage) return false
        // Increments before the request, so mCurrentPage names the page in flight; for example,
        // from 2 it asks for page 3.
        loadAddressList(++mCurrentPage, mKeyword)
        return true
    }

    /** Adds an address to this book in its own screen (the form closes its activity); the list reloads on RESULT_OK. */
    open fun startNewAddress() {
        startActivityForResult(AnkoInternals.createIntent(requireActivity(), UserShellActivity::class.java, arrayOf(
            "fragment_class_name" to AddressSupplierFragment::class.java.canonicalName,
            "params" to Bundle().apply {
                putInt("address_type", mAddressType)
                putBoolean("with_extra_phone", isWithExtraPhone)
                putString(TITLE_KEY, getString(R.string.addAddress))
            })), 273)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 273 matches the request code startNewAddress launches with; any other result does not
        // reload.
        if (requestCode == 273 && resultCode == Activity.RESULT_OK) view?.findViewById<BGARefreshLayout>(R.id.rl_refresh)?.beginRefreshing()
    }

    open fun loadAddressList(currentPage: Int, keyword: String) {
        lifecycleScope.launchWhenCreated {
            val response = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AddressApi::class.java)
                .getUserAddressList(currentPage, mAddressType, keyword).awaitFlashResponse()
            // If the view was destroyed while waiting, the response is dropped.
            val refresh = view?.findViewById<BGARefreshLayout>(R.id.rl_refresh) ?: return@launchWhenCreated
            // Both indicators are ended because this call serves both refresh and load-more.
            refresh.endRefreshing()
            refresh.endLoadingMore()
            if (response != null && response.code == 1) {
                // Page 1 replaces the collected rows; later pages append to them.
                if (currentPage == 1) mAddressDataList.clear()
                mIsLastPage = response.data.last_page
                mAddressDataList.addAll(response.data.user_addrbooks)
                // The adapter appends when the page is not 1; with a keyword it also gets the
                // empty-search message to show, and without one it gets null.
                mAddressListAdapter.updateData(response.data.user_addrbooks, currentPage != 1, keyword,
                    if (keyword.isNotEmpty()) getString(R.string.emptyAddressSearch) else null)
            } else if (currentPage > 1 && currentPage == mCurrentPage) {
                mCurrentPage = currentPage - 1
            }
        }
    }
}

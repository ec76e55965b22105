/*
 * Lets the user search for an address and returns the chosen place to the caller. Typing is
 * debounced into suggestion requests through FlashLocationViewModel, and each non-empty suggestion
 * response replaces the list. Tapping an item requests that place's details, which come back in a
 * fragment result before the screen is popped. One random token per fragment instance goes with
 * every request and with the result, alongside two counters of non-empty responses. onViewPrepared
 * must run first, because it builds the list and registers the observers that carry out all of
 * these steps.
 */
package com.velmebex.common.call

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.appcompat.widget.AppCompatEditText
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import com.velmebex.common.FlashLocationViewModel
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.common.call.adapter.AddressAdapter
import com.velmebex.common.location.AddressData
import com.velmebex.common.location.AddressDetailBody
import com.velmebex.common.location.NewAddressSuggestionBody
import com.velmebex.express.network.result.EventObserver
import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.GoogleMapsTotal
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import java.util.UUID

@AndroidEntryPoint
class SearchAddressFragmentHw : Hilt_SearchAddressFragmentHw() {
    /**
     * Counts detail responses that held at least one address and is reported as the third
     * GoogleMapsTotal value.
     */
    private var placeDetailTotal = 0
    /**
     * Counts non-empty suggestion responses over this fragment's lifetime and is reported in
     * GoogleMapsTotal.
     */
    private var sessionTotal = 0
    protected val flashLocationViewModel: FlashLocationViewModel by viewModels()

    var title = ""
    /**
     * Made once per instance, so every suggestion request, detail request and result of this
     * screen carries the same token string.
     */
    private val mToken: UUID = UUID.randomUUID()
    var msourceType = "3"
    var msource = "app_android_createOrder"
    private val mHandler = Handler(Looper.getMainLooper())
    private val delayMillis = 1000L
    /**
     * The lazy delegate yields one shared Runnable, so removeCallbacks can find and cancel the
     * exact instance that postDelayed queued.
     */
    private val inputChecker: Runnable by lazy {
        Runnable {
            searchAddress()
        }
    }

    private fun getAddressDetail(placeId: String) {
        flashLocationViewModel.newGetDetailAddress(
            AddressDetailBody(
                placeId,
                mToken.toString(),
                msourceType,
                msource
            )
        )
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_search_address
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        initView()
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { pop() }
        requireView().findViewById<AppCompatEditText>(R.id.searchView).onFocusChangeListener =
            View.OnFocusChangeListener { _, focus ->
            }

        requireView().findViewById<AppCompatEditText>(R.id.searchView).addTextChangedListener(object :
            TextWatcher {
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Debounce typing: search only after input pauses for delayMillis
                if (s != null && s.isNotEmpty()) {
                    // If "a" and then "b" are typed 300 ms apart, the second change cancels the
                    // first post, so one search runs 1000 ms after "b". Clearing the field posts
                    // nothing, yet a search already queued still runs and sends nothing when it
                    // reads an empty keyword.
                    mHandler.removeCallbacks(inputChecker)
                    mHandler.postDelayed(inputChecker, delayMillis)
                }
            }
        })

        // Searches at once when the keyboard's search key is pressed and returns true to consume
        // that action; other actions return false.
        requireView().findViewById<AppCompatEditText>(R.id.searchView).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchAddress()
                true
            } else
                false
        }

        // Only the first address is returned. The screen pops on any successful response, and when
        // the list is empty it pops without setting a result.
        flashLocationViewModel.newGetDetailAddress.observe(this, EventObserver { result ->
            result.onSuccess { _, _, it ->
                if (it.isNotEmpty()) {
                    placeDetailTotal++
                    val data = it[0]
                    // The caller reads the address under "selected_address" and the token with
                    // both counters under "maps_size"; the first GoogleMapsTotal value is fixed at
                    // 0.
                    val bundle = Bundle().apply {
                        putSerializable("selected_address", data)
                        putSerializable(
                            "maps_size",
                            GoogleMapsTotal(
                                0,
                                sessionTotal,
                                placeDetailTotal,
                                mToken.toString()
                            )
                        )
                    }
                    setFragmentResult(Activity.RESULT_OK, bundle)
                }
                pop()
            }
        })

        flashLocationViewModel.newGetSuggestionAddress.observe(this, EventObserver { result ->
            result.onSuccess { t, m, it ->
                if (it.isNotEmpty()) {
                    // The counter rises before the list is refreshed, and empty responses leave
                    // both the counter and the current list unchanged.
                    sessionTotal++
                    showRvWithData(it)
                }
            }
        })
    }

    private fun initView() {
        requireView().findViewById<TitleBar>(R.id.titleBar).tvTitle.text = title

        requireView().findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv).layoutManager =
            LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    private fun searchAddress() {
        // Trimming means input made only of spaces sends no request.
        val keyword = requireView().findViewById<AppCompatEditText>(R.id.searchView).text.toString().trim()
        if (!TextUtils.isEmpty(keyword)) {
            flashLocationViewModel.newGetSuggestionAddress(
                NewAddressSuggestionBody(
                    null,
                    null,
                    keyword,
                    mToken.toString(),
                    msourceType,
                    msource
                )
            )
        }
    }

    private fun showRvWithData(data: List<AddressData>) {
        val rv =
            requireView().findViewById<RecyclerView>(R.id.v_fragment_confirm_pickup_location_rv) ?: return
        // A fresh adapter is built for each response, so the old list and its listener are
        // replaced, and a tap sends only the item's placeId.
        val adapter = AddressAdapter()
        adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddressData> {
            override fun onItemClick(item: AddressData, position: Int) {
                getAddressDetail(item.placeId)
            }
        })
        rv.adapter = adapter
        adapter.updateData(data)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Drops any queued search so it cannot run once the fragment is being destroyed.
            mHandler.removeCallbacks(inputChecker)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

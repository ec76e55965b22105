/*
 * Lets the user search a local address table by typed text and returns the tapped row to the
 * hosting activity as its result. Each query change cancels the previous search job, waits, then
 * splits the text into keywords, looks each one up on the IO dispatcher and intersects the lists
 * before handing them to the adapter. On a tap, needConfirm, read from the fragment arguments,
 * decides whether a confirmation dialog comes first or the result is sent at once along with an
 * analytics event.
 */
package com.velmebex.express.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.analytics.AnalyticsReporter

import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.address_lib.QueryAddressListAdapter
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.flashAppDatabaseAddress
import com.velmebex.express.ph.R
import com.google.gson.Gson

import java.util.regex.Pattern

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import org.jetbrains.anko.alert

import com.velmebex.express.suggestion.stampToDate

class AddressSearchFragment : TitledFragment(), QueryAddressListAdapter.AddressItemClickListener {

    /**
     * Stays false when no arguments are passed, so the tap goes straight to the
     * analytics-and-finish path.
     */
    private var needConfirm = false
    /**
     * Holds the last launched search so the next keystroke can cancel it, which keeps a stale
     * query's results from reaching the adapter.
     */
    private var searchJob: Job? = null

    override fun getLayoutRes(): Int {
        return R.layout.address_search_layout
    }

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        arguments?.let {
            needConfirm = it.getBoolean(ADDRESS_NEED_CONFIRM_KEY)
        }
        val searchView: SearchView = requireView().findViewById(R.id.searchView)
        searchView.isIconified = false
        searchView.onActionViewExpanded()
        searchView.requestFocus()

        requireView().findViewById<RecyclerView>(R.id.searchedAddressView).run {
            layoutManager = LinearLayoutManager(_mActivity)
            addItemDecoration(DividerItemDecoration(_mActivity, RecyclerView.VERTICAL))
            // showSearchResults casts the adapter back to QueryAddressListAdapter, so it must stay
            // this type.
            adapter = QueryAddressListAdapter().apply {
                setOnItemClickListener(this@AddressSearchFragment)
            }
        }

        requireView().findViewById<TextView>(R.id.cancelView).setOnClickListener { onCancelClick(it) }

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // A null text returns false so SearchView falls back to its default handling. Change
            // and submit both restart the debounced search.
            override fun onQueryTextChange(newText: String?): Boolean {
                return newText?.let {
                    queryAddress(it)
                    true
                } ?: run {
                    false
                }
            }

            override fun onQueryTextSubmit(query: String?): Boolean {
                return query?.let {
                    queryAddress(it)
                    true
                } ?: run {
                    false
                }
            }
        })
        // An empty query loads every address, so the list is filled before the user types.
        queryAddress("")
    }

    private fun onCancelClick(view: View) {
        _mActivity.finish()
    }

    fun queryAddress(queryCondition: String) {
        searchJob?.cancel()
        // Each call replaces searchJob. A keystroke that arrives within the 500 ms delay cancels
        // the pending lookup before it touches the database.
        searchJob = this.lifecycleScope.launchWhenCreated {
            // Debounce typing before hitting the database
            delay(500)
            val searchedFullAddressList = queryAddressInBg(queryCondition)
            showSearchResults(searchedFullAddressList, queryCondition)
        }
    }

    override fun onItemClick(addressItem: AddressTableItem) {
        closeInputMethodPanel(requireView().findViewById<SearchView>(R.id.searchView))
        if (needConfirm) {
            // Shows district, city, province and postal code so the user can check the zone before
            // it is returned.
            val message = "${addressItem.district_name} ${addressItem.city_name} ${addressItem.province_name} ${addressItem.postal_code}"
            val title = getString(R.string.confirmAdminZone)

            requireActivity().alert(message, title) {
                positiveButton(resources.getString(R.string.confirm)) {
                    _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                        putExtra(ADDRESS_ITEM_KEY, addressItem)
                    })
                    _mActivity.finish()
                }
                // The empty handler only dismisses the dialog, which leaves the user on the search
                // screen.
                negativeButton(resources.getString(R.string.cancel)) {
                }
            }.show()
        } else {
            val data = Bundle()
            try {
                val startTime = System.currentTimeMillis()
                // Start time is in seconds. If stampToDate throws, the raw millisecond value goes
                // under a different key instead.
                data.putString("start_time", stampToDate((startTime / 1000).toString()))
            } catch (e: Exception) {
                data.putString("start_time_origin", System.currentTimeMillis().toString())
            }
            val pattern = "^[\u0E00-\u0E7F]+$"
            val patternEn = "^([a-z]|[A-Z])+$"
            val patternPostal = "^\\d+$"
            // Each pattern must match the whole query. "Bangkok" gives "en" and "10110" gives
            // "postal_code". Mixed text such as "Bang Na", with its space, matches none and is
            // reported as "empty".
            val matcherTh = Pattern.compile(pattern).matcher(requireView().findViewById<SearchView>(R.id.searchView).query)
            val matcherEn = Pattern.compile(patternEn).matcher(requireView().findViewById<SearchView>(R.id.searchView).query)
            val matcherPostal = Pattern.compile(patternPostal).matcher(requireView().findViewById<SearchView>(R.id.searchView).query)
            val type = if (matcherTh.matches()) {
                "th"
            } else if (matcherEn.matches()) {
                "en"
            } else if (matcherPostal.matches()) {
                "postal_code"
            } else {
                "empty"
            }
            data.putString("type", type)
            AnalyticsReporter.report("search_region", data)

            _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                putExtra(ADDRESS_ITEM_KEY, addressItem)
                // The result carries both the item extra and its Gson JSON, so callers can read
                // either form.
                putExtra(ADDRESS_ITEM_JSON_KEY, Gson().toJson(addressItem))
            })
            _mActivity.finish()
        }
    }

    private suspend fun queryAddressInBg(queryCondition: String): List<AddressTableItem> {
        return withContext(Dispatchers.IO) {
            val searchedFullAddressList = mutableListOf<AddressTableItem>()
            // An empty condition skips keyword splitting and returns the whole table.
            if (TextUtils.isEmpty(queryCondition)) {
                searchedFullAddressList.addAll(flashAppDatabaseAddress.addressDao().queryAllItems())
            } else {
                // For "Bang Na, Bangkok" the split gives ["Bang","Na","","Bangkok"], because ", "
                // leaves an empty piece between its two separators.
                val splitKeywords = queryCondition.split("-", "_", "/", ",", " ").toMutableList()
                // If the query holds only separators, such as "--", no keywords remain and
                // firstOrNull yields null, so the result is empty.
                splitKeywords.removeAll(listOf(""))

                val searchedSingleWorldAddresses = splitKeywords.map {
                    flashAppDatabaseAddress.addressDao().queryByCondition(it)
                }.toList()

                // Keep only the addresses that match every keyword
                searchedSingleWorldAddresses.firstOrNull()?.let { elements ->
                    searchedFullAddressList.addAll(elements)
                    // The loop also retains against the first list itself, which changes nothing.
                    // Matching relies on AddressTableItem equality.
                    for (otherList in searchedSingleWorldAddresses) {
                        searchedFullAddressList.retainAll(otherList)
                    }
                }
            }
            searchedFullAddressList
        }
    }

    private fun showSearchResults(searchedFullAddressList: List<AddressTableItem>, queryCondition: String) {
        // The view may already be destroyed when a search finishes, so the null-safe lookup then
        // skips the update.
        view?.findViewById<RecyclerView>(R.id.searchedAddressView)?.run {
            (adapter as QueryAddressListAdapter).updateAdapter(searchedFullAddressList, queryCondition)
            // Scrolls back to the top so the best new matches are visible instead of an old scroll
            // offset.
            this.smoothScrollToPosition(0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * The request code and extra keys shared with the activity that starts this search and
         * reads its result.
         */
        const val SEARCH_REQUEST_CODE = 281
        const val ADDRESS_ITEM_KEY = "address_item_key"
        const val ADDRESS_ITEM_JSON_KEY = "address_item_key_json"
        const val ADDRESS_NEED_CONFIRM_KEY = "address_need_confirm"
    }
}

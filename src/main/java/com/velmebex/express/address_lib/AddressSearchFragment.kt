/*
 * Lets the user pick a province, then a city, then a district from a local address database, with
 * a search field at each level that filters the loaded list by case-insensitive substring.
 * onViewPrepared builds the adapters, loads every province on the IO dispatcher and calls lister,
 * which wires the item clicks and text watchers. A province click loads its cities and a city
 * click loads its districts. A district click returns that row to the host activity as the result
 * and finishes it. One RecyclerView is shared, and its adapter is switched to whichever level is
 * being shown.
 */
package com.velmebex.express.address_lib

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.express.address_lib.adapter.AddressCityAdapter
import com.velmebex.express.address_lib.adapter.AddressDistrictAdapter
import com.velmebex.express.address_lib.adapter.AddressProvinceAdapter
import com.velmebex.express.address_lib.adapter.PinyinCityComparator
import com.velmebex.express.address_lib.adapter.PinyinComparator
import com.velmebex.express.address_lib.adapter.PinyinDistrictComparator
import java.util.Collections
import kotlinx.android.synthetic.main.fragment_address_search_new_layout.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.withContext

class AddressSearchFragment : TitledFragment() {
    lateinit var cityAdapter: AddressCityAdapter
    lateinit var districtAdapter: AddressDistrictAdapter
    private lateinit var provinceAdapter: AddressProvinceAdapter

    /**
     * Full province list that filtering reads from. It is replaced only when the initial load
     * returns rows, and filtering never changes it.
     */
    private var listProvince = arrayListOf<SmallAddressTableItem>()
    /**
     * Cities of the last clicked province, one row per city_code. Typing in the province field
     * clears this list, which also makes the city watcher stop filtering until a province is
     * clicked again.
     */
    var listCity = arrayListOf<AddressTableItem>()
    var listDistrict = arrayListOf<AddressTableItem>()

    // Set to false before text is filled in from a list selection, so the next text change does not filter
    private var boolProvince = true
    private var boolCity = true
    private var boolDistrict = true
    /**
     * Holds the pending city or district query, so a new click or province edit can cancel it
     * before a stale result replaces the current list.
     */
    private var cityJob: Job? = null
    private var districtJob: Job? = null

    /**
     * Read from the "sort" argument. When true, each loaded list is sorted with the matching
     * pinyin comparator before it reaches its adapter, and each adapter is built with the same
     * flag.
     */
    var sortBool = false
    private var pinyinComparator: PinyinComparator? = null
    var pinyinComparator2: PinyinCityComparator? = null
    var pinyinComparator3: PinyinDistrictComparator? = null

    /**
     * Must run after onViewPrepared has assigned the lateinit adapters, or the listener setup
     * would throw.
     */
    private fun lister() {
        provinceAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<SmallAddressTableItem> {
            override fun onItemClick(item: SmallAddressTableItem, pos: Int) {
                boolProvince = false
                _searchView_province.setText(item.province_name)
                cityJob?.cancel()
                cityJob = lifecycleScope.launchWhenCreated {
                    val queryCityData =
                        withContext(Dispatchers.IO) { getFlashAppDatabaseAddress().addressDao().queryCityData(item.province_code) }
                    // A null or empty result leaves the adapter and the lists as they were, so the
                    // province list stays on screen.
                    if (!queryCityData.isNullOrEmpty()) {
                        val res = ArrayList<AddressTableItem>()
                        // Keeps only the first row for each city_code, in query order. For
                        // example, rows with codes A, A, B give two cities, A and B.
                        val seen = HashSet<String?>()

                        for (element in queryCityData) {
                            if (seen.add(element.city_code)) {
                                res.add(element)
                            }
                        }
                        listCity = res
                        _recyclerData.adapter = cityAdapter
                        // Sorting runs on the deduplicated list, after the adapter switch and
                        // before the data reaches the adapter.
                        if (sortBool) Collections.sort(listCity, pinyinComparator2)
                        cityAdapter.updateData(listCity)
                    }
                }
            }
        })
        cityAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddressTableItem> {
            override fun onItemClick(item: AddressTableItem, pos: Int) {
                boolCity = false
                _searchView_city.setText(item.city_name)
                districtJob?.cancel()
                districtJob = lifecycleScope.launchWhenCreated {
                    val queryDistrictData = withContext(Dispatchers.IO) {
                        getFlashAppDatabaseAddress().addressDao().queryDistrictData(item.province_code, item.city_code)
                    }
                    if (!queryDistrictData.isNullOrEmpty()) {
                        listDistrict = queryDistrictData as ArrayList<AddressTableItem>
                        _recyclerData.adapter = districtAdapter
                        // Districts are not deduplicated, unlike cities. The query result is shown
                        // as returned, sorted only when sortBool is set.
                        if (sortBool) Collections.sort(listDistrict, pinyinComparator3)
                        districtAdapter.updateData(listDistrict)
                    }
                }
            }
        })

        districtAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<AddressTableItem> {
            override fun onItemClick(item: AddressTableItem, pos: Int) {
                boolDistrict = false
                _searchView_district.setText(item.district_name)
                // The district row is sent back under ADDRESS_ITEM_KEY. Province and city are read
                // from the same row by the caller.
                _mActivity.setResult(RESULT_OK, Intent().apply { putExtra(ADDRESS_ITEM_KEY, item) })
                _mActivity.finish()
            }
        })

        _searchView_province.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!boolProvince) {
                    // Reset here so only the one programmatic setText is skipped. Later typing
                    // filters again.
                    boolProvince = true
                    return
                }
                // Typing in the province field cancels both pending queries, so a late city or
                // district result cannot replace the filtered province list.
                cityJob?.cancel()
                districtJob?.cancel()
                val finalList: ArrayList<SmallAddressTableItem>
                // Blank or whitespace-only input shows the full list. Otherwise the trimmed text
                // is matched as a substring ignoring case, so " heb " matches any name containing
                // "Heb".
                if (TextUtils.isEmpty(s.toString().trim())) {
                    finalList = listProvince
                } else {
                    finalList = arrayListOf()
                    listProvince.forEach {
                        if (it.province_name.contains(s.toString().trim(), true)) finalList.add(it)
                    }
                }
                _recyclerData.adapter = provinceAdapter
                provinceAdapter.updateData(finalList)
                // Editing the province invalidates any city and district already loaded. Because
                // both lists are cleared first, the following setText("") calls reach the city and
                // district watchers with empty lists, and those watchers return without filtering.
                listCity.clear()
                listDistrict.clear()
                _searchView_city.setText("")
                _searchView_district.setText("")


            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        _cancelView_province.setOnClickListener(View.OnClickListener {
            _mActivity?.finish()
        })

        _searchView_city.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!boolCity) {
                    boolCity = true
                    return
                }
                // City filtering needs a province in its field. With an empty province field the
                // watcher returns and the list is left unchanged.
                if (TextUtils.isEmpty(_searchView_province.text.toString())) {
                    return
                }

                districtJob?.cancel()
                // If no cities have been loaded, typing in the city field does nothing.
                if (listCity.isNotEmpty()) {
                    val finalList: ArrayList<AddressTableItem>
                    if (TextUtils.isEmpty(s.toString().trim())) {
                        finalList = listCity
                    } else {
                        finalList = arrayListOf()
                        listCity.forEach {
                            if (it.city_name.contains(s.toString().trim(), true)) finalList.add(it)
                        }
                    }
                    _recyclerData.adapter = cityAdapter
                    cityAdapter.updateData(finalList)
                    // A changed city filter drops the loaded districts and clears the district
                    // field, so a district of the earlier city cannot be picked.
                    listDistrict.clear()
                    _searchView_district.setText("")
                    return
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        _cancelView_city.setOnClickListener(View.OnClickListener {
            _mActivity?.finish()
        })

        _searchView_district.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!boolDistrict) {
                    boolDistrict = true
                    return
                }

                // No districts loaded means there is nothing to filter, so the shown list is left
                // unchanged.
                if (listDistrict.isEmpty()) {
                    return
                }

                val finalList: ArrayList<AddressTableItem>
                if (TextUtils.isEmpty(s.toString().trim())) {
                    finalList = listDistrict
                } else {
                    finalList = arrayListOf()
                    listDistrict.forEach {
                        if (it.district_name.contains(s.toString().trim(), true)) finalList.add(it)
                    }
                }
                _recyclerData.adapter = districtAdapter
                districtAdapter.updateData(finalList)
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

        })

        _cancelView_district.setOnClickListener(View.OnClickListener {
            _mActivity?.finish()
        })
    }


    override fun getLayoutRes() = R.layout.fragment_address_search_new_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // A missing bundle or a missing "sort" key both give false.
        sortBool = arguments?.getBoolean("sort", false) ?: false
        pinyinComparator = PinyinComparator()
        pinyinComparator2 = PinyinCityComparator()
        pinyinComparator3 = PinyinDistrictComparator()
        provinceAdapter = AddressProvinceAdapter(sortBool)
        cityAdapter = AddressCityAdapter(sortBool)
        districtAdapter = AddressDistrictAdapter(sortBool)
        _recyclerData.adapter = provinceAdapter
        // The coroutine is tied to the fragment lifecycle and starts once it reaches CREATED. The
        // database read runs off the main thread, and the adapter update runs back on the main
        // thread.
        lifecycleScope.launchWhenCreated {
            val queryAllProvinceData =
                withContext(Dispatchers.IO) { getFlashAppDatabaseAddress().addressDao().queryAllProvinceData() }
            if (!queryAllProvinceData.isNullOrEmpty()) {
                listProvince = queryAllProvinceData as ArrayList<SmallAddressTableItem>
                if (sortBool) Collections.sort(listProvince, pinyinComparator)
                provinceAdapter.updateData(listProvince)
            }
        }
        // Listeners are attached before the province load finishes, so typing early filters the
        // still-empty listProvince and shows nothing until the load completes.
        lister()
    }

    companion object {
        const val ADDRESS_ITEM_KEY = "address_item_key"
        const val ADDRESS_ITEM_REQ = 0x119
    }
}

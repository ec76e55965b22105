/*
 * Lists the cities of the province passed as the "province" argument and hands the chosen one
 * back. The base class hooks fill the adapter, install the click listener and retitle the back
 * button. A click sets the province name on the chosen city, returns it as address_data with
 * RESULT_OK and finishes the host activity.
 */
package com.velmebex.express.address

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velmebex.configuration.api.data.AddressItemData
import com.velmebex.configuration.api.data.CityItemData
import com.velmebex.configuration.api.data.ProvinceItemData
import com.velmebex.express.address.adapter.AddressItemAdapter
import com.velmebex.express.ph.R
import com.velmebex.widget.titlebar.TitleBar

class CityListFragment: AddressProvinceFragment() {

    private lateinit var provinceItem: ProvinceItemData

    override fun initAdapterData() {
        // The cast is to a non-null type, so a missing province argument throws here.
        provinceItem = arguments?.getSerializable("province") as ProvinceItemData
        mAddressItemAdapter.updateData(provinceItem.cities)
    }

    override fun adapterItemClick() {
        mAddressItemAdapter.setOnItemClickListener(object : AddressItemAdapter.ItemClickListener {
            override fun <T : AddressItemData> onItemClick(t: T, view: View?) {
                (t as CityItemData).province_name = provinceItem.name

                _mActivity.setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra("address_data", t)
                })
                _mActivity.finish()
            }
        })
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(view, savedInstanceState)
        requireView().findViewById<TitleBar>(R.id.titleBar).back.text = resources.getString(R.string.selectCity)
    }
}

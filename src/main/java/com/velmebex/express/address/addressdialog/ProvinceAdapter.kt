/*
 * Lists provinces as the first level, loading them from the configuration reader's country data
 * and opening each province's cities as the next level; the first shared index marks the
 * selection.
 */
package com.velmebex.express.address.addressdialog

import com.velmebex.configuration.ConfigurationReader
import com.velmebex.configuration.api.data.CityItemData
import com.velmebex.configuration.api.data.ProvinceItemData

open class ProvinceAdapter : BaseItemAdapter<ProvinceItemData>() {
    override fun getListSourceData(): List<ProvinceItemData>? {
        return ConfigurationReader.instance().getConfigCountryData()
    }

    override fun getSubListData(position: Int): ArrayList<CityItemData> {
        return dataList[position].cities
    }

    override fun getSelectedIndex(): Int = ListIndexHolder.firstListIndex

}

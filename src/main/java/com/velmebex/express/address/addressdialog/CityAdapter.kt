/*
 * Lists cities for the second level, opening each city's districts as the next level and checking
 * the row at the second shared index.
 */
package com.velmebex.express.address.addressdialog

import com.velmebex.configuration.api.data.CityItemData
import com.velmebex.configuration.api.data.DistrictData

class CityAdapter : BaseItemAdapter<CityItemData>() {

    override fun getSubListData(position: Int): ArrayList<DistrictData> {
        return dataList[position].districts
    }

    override fun getSelectedIndex(): Int = ListIndexHolder.secondListIndex
}

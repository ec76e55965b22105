/*
 * Lists districts as the final level with no child lists, checking the row at the third shared
 * index.
 */
package com.velmebex.express.address.addressdialog

import com.velmebex.configuration.api.data.DistrictData

class DistrictAdapter: BaseItemAdapter<DistrictData>() {
    override fun getSubListData(position: Int): Nothing? {
        return null
    }

    override fun getSelectedIndex(): Int = ListIndexHolder.thirdListIndex
}

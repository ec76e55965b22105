/*
 * Lists postcodes as one flat level with no child lists and no initial source load; the first
 * shared index marks the selection.
 */
package com.velmebex.express.address.addressdialog

import com.velmebex.configuration.api.data.PostCodeItemData

open class PostCodeAdapter : BaseItemAdapter<PostCodeItemData>() {
    override fun getSubListData(position: Int): Nothing? = null

    override fun getListSourceData(): List<PostCodeItemData>? {
        return null
    }

    override fun getSelectedIndex(): Int = ListIndexHolder.firstListIndex
}

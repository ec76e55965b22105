/*
 * Shows suggestion strings, one per row of the recommend layout, by writing each string into the
 * row's message TextView; the base class handles row creation and the list.
 */
package com.velmebex.express.address.adapter

import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.ph.R

class AddressRecommendAdapter : BaseAdapter<String>(R.layout.item_addressrecommend_layout) {
    override fun fillData(holder: AdapterViewHolder, position: Int, data: String) {
        holder.itemView.findViewById<TextView>(R.id.tv_ia_msg).text = data
    }

}

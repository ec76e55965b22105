/*
 * Binds each AddressData item into the platform two-line list row, with the main text on top and
 * the secondary text below in gray, leaving list handling to BaseAdapter.
 */
package com.velmebex.common.call.adapter

import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.common.location.AddressData
import com.velmebex.express.ph.R

class AddressAdapter :
    BaseAdapter<AddressData>(android.R.layout.simple_list_item_2) {


    override fun fillData(holder: AdapterViewHolder, position: Int, data: AddressData) {
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = data.mainText
        holder.itemView.findViewById<TextView>(android.R.id.text2).apply {
            // The gray color is read from an app color resource and set again on every bind.
            setTextColor(holder.itemView.resources.getColor(R.color.color_9b9b))
            text = data.secondaryText.toString()
        }
    }


}

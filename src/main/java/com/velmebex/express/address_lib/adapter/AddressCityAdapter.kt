/*
 * Binds city names into address rows with an optional letter header. With sort on, fillData asks
 * getPositionForSection for the first row starting with the same character and shows the
 * uppercased character only on that row, so grouping holds only if rows are ordered by first
 * character.
 */
package com.velmebex.express.address_lib.adapter

import android.view.View
import android.widget.TextView
import com.velmebex.express.address_lib.AddressTableItem
import com.velmebex.express.address_lib.BaseAdapter
import com.velmebex.express.address_lib.BaseViewHolder
import com.velmebex.express.address_lib.R
import java.util.Locale

class AddressCityAdapter(private val sort: Boolean = false) : BaseAdapter<AddressTableItem>(R.layout.item_address_data_layout) {
    /**
     * The return inside repeat exits the whole method, so the first matching index wins, and -1
     * means no row matched.
     */
    private fun getPositionForSection(section: Char): Int {
        val count = itemCount
        if (count > 0) {
            repeat(times = count, action = { index ->
                if (mDatas!![index].city_name[0] == section) {
                    return index
                }
            })
        }
        return -1
    }

    override fun fillData(holder: BaseViewHolder, position: Int, data: AddressTableItem) {
        if (sort) {
            // Example: for Anqing, Anshun and Baoding, row 1 gets index 0, so its header stays
            // hidden.
            if (position == getPositionForSection(data.city_name[0])) {
                holder.itemView.findViewById<TextView>(R.id._letter).visibility = View.VISIBLE
                holder.itemView.findViewById<TextView>(R.id._letter).text = data.city_name[0].uppercase(Locale.ENGLISH)
            } else {
                holder.itemView.findViewById<TextView>(R.id._letter).visibility = View.GONE
            }
        } else {
            holder.itemView.findViewById<TextView>(R.id._letter).visibility = View.GONE
        }
        holder.itemView.findViewById<TextView>(R.id._address_data).text = data.city_name
    }
}

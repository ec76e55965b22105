/*
 * Shows Places autocomplete predictions one per row in the platform single-line list item layout.
 */
package com.velmebex.common.call.adapter

import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.google.android.libraries.places.api.model.AutocompletePrediction

class AddressPlaceAdapter :
    BaseAdapter<AutocompletePrediction>(android.R.layout.simple_list_item_1) {

    override fun fillData(holder: AdapterViewHolder, position: Int, data: AutocompletePrediction) {
        // Passing null to getFullText gives the full prediction text with no styling on the
        // matched parts.
        holder.itemView.findViewById<TextView>(android.R.id.text1).text = data.getFullText(null).toString()
    }

}

/*
 * Shows TypeInfo items as tags in a FlowLayout, inflating view_tag_layout as a TextView for each
 * position and showing its type_info.
 */
package com.velmebex.express.suggestion

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R
import com.velmebex.widget.flowlayout.FlowLayout
import com.velmebex.widget.flowlayout.TagAdapter

class SuggestionTagAdapter(list: ArrayList<TypeInfo>) : TagAdapter<Any>(list) {
    override fun getView(parent: FlowLayout, position: Int, t: Any): View {
        // Inflating with a null parent leaves the layout params to the FlowLayout, and the cast
        // fails if the layout root is not a TextView.
        val tv: TextView = LayoutInflater.from(parent.context).inflate(R.layout.view_tag_layout, null) as TextView
        // The base adapter holds items as Any, so each is cast back to TypeInfo.
        tv.text = (t as TypeInfo).type_info
        return tv
    }

}

/*
 * fillData leaves every view untouched, so rows keep whatever item_empty_feedback_layout defines,
 * whatever data item is passed.
 */
package com.velmebex.express.suggestion.adapter

import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.ph.R

class EmptyFeedbackAdapter : BaseAdapter<Any>(R.layout.item_empty_feedback_layout) {
    override fun fillData(holder: AdapterViewHolder, position: Int, data: Any) {

    }
}

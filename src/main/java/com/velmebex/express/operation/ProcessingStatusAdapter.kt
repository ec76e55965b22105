/*
 * Binds each ProcessingStatus to a single-TextView row from item_choice, showing only its text.
 */
package com.velmebex.express.operation

import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.enterpriseuser.record.ProcessingStatus
import com.velmebex.express.ph.R

/** One processing state per row, by its text. */
class ProcessingStatusAdapter : BaseAdapter<ProcessingStatus>(R.layout.item_choice) {
    /**
     * The cast relies on item_choice's root being a TextView, as ChoiceListDialog also assumes.
     */
    override fun fillData(holder: AdapterViewHolder, position: Int, data: ProcessingStatus) {
        (holder.itemView as TextView).text = data.text
    }
}

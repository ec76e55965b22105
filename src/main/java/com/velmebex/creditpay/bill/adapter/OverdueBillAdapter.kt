/*
 * Lists overdue bills grouped by year, with each year row holding a nested list of that year's
 * overdue bills. A new OverdueBillItemAdapter is built on every bind. A click passes the whole
 * OverdueBillItems object to OverdueBillListener.
 */
package com.velmebex.creditpay.bill.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.bill.bill.data.OverdueBillGroups
import com.velmebex.creditpay.bill.bill.data.OverdueBillItems
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.express.ph.R

class OverdueBillAdapter(private val listener: OverdueBillListener): BaseAdapter<OverdueBillGroups>(R.layout.item_overdue_bill_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: OverdueBillGroups) {
        holder.itemView.findViewById<TextView>(R.id._overdue_year).text = data.year

        // Visibility is restored on every bind because a recycled row may have been hidden for an
        // earlier year with no overdue bills.
        if (!data.overdueBillItems.isNullOrEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id._rv_overdue_items).visibility = View.VISIBLE
            val adapter = OverdueBillItemAdapter()
            holder.itemView.findViewById<RecyclerView>(R.id._rv_overdue_items).adapter = adapter
            adapter.updateData(data.overdueBillItems)
            adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<OverdueBillItems> {
                override fun onItemClick(item: OverdueBillItems, position: Int) {
                    listener.billData(item)
                }
            })
        } else {
            // Only the view is hidden; the adapter from an earlier bind stays attached but cannot
            // be seen.
            holder.itemView.findViewById<RecyclerView>(R.id._rv_overdue_items).visibility = View.GONE
        }
    }

    interface OverdueBillListener{
        fun billData(item: OverdueBillItems)
    }
}

/*
 * Lists consumption groups, one row per order day, and puts that day's bills in a nested list.
 * Each bind gives the row's inner RecyclerView a new InstalmentBillAdapter. Clicks on an inner
 * bill go to BillDetailListener, so the screen that owns this adapter decides what happens next.
 */
package com.velmebex.creditpay.bill.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.bill.bill.data.BillDetail
import com.velmebex.creditpay.bill.bill.data.ConsumeDetailGroup
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.express.ph.R

class ConsumeDetailGroupAdapter(private val listener: BillDetailListener) : BaseAdapter<ConsumeDetailGroup>(R.layout.item_consume_details) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: ConsumeDetailGroup) {
        holder.itemView.findViewById<TextView>(R.id._consume_group_title).text = BillMonthFormatter.getDateText(holder.itemView.context, data.orderDay)

        // Visibility is set again on every bind because a recycled row may have been hidden by an
        // earlier group with no bills.
        if (!data.billDetailList.isNullOrEmpty()) {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_consume_details_list).visibility = View.VISIBLE
            // A new inner adapter per bind means the click listener always holds the current
            // group's bills rather than those of the row's last occupant.
            val instalmentBillAdapter = InstalmentBillAdapter()
            holder.itemView.findViewById<RecyclerView>(R.id.rv_consume_details_list).adapter = instalmentBillAdapter
            instalmentBillAdapter.updateData(data.billDetailList)
            instalmentBillAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<BillDetail> {
                override fun onItemClick(item: BillDetail, position: Int) {
                    listener.getBillDetail(item)
                }
            })
        } else {
            holder.itemView.findViewById<RecyclerView>(R.id.rv_consume_details_list).visibility = View.GONE
        }

    }

    interface BillDetailListener{
        fun getBillDetail(billDetail: BillDetail)
    }
}

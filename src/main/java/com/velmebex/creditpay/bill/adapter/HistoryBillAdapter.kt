/*
 * Lists past bills grouped by year, with each year row holding a nested list of that year's bills.
 * Only the clicked bill's billId reaches BillIdListener, not the whole bill object.
 */
package com.velmebex.creditpay.bill.adapter

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.bill.bill.data.BillList
import com.velmebex.creditpay.bill.bill.data.HistoryBillData
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.express.ph.R

class HistoryBillAdapter(private val listener: BillIdListener): BaseAdapter<HistoryBillData>(R.layout.item_history_credit_bill_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: HistoryBillData) {
        holder.itemView.findViewById<TextView>(R.id._history_year).text = data.year

        // A null or empty billList clears the nested list.
        if (!data.billList.isNullOrEmpty()) {
            // Each bind attaches a new inner adapter, so a recycled row never shows bills or a
            // click target left over from another year.
            val adapter =HistoryBillContentAdapter()
            holder.itemView.findViewById<RecyclerView>(R.id._rv_history_bill_detail).adapter = adapter
            adapter.updateData(data.billList)
            adapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<BillList> {
                override fun onItemClick(item: BillList, position: Int) {
                    listener.billId(item.billId)
                }
            })
        } else {
            // Here the nested list is cleared by removing its adapter, not by hiding the view.
            holder.itemView.findViewById<RecyclerView>(R.id._rv_history_bill_detail).adapter = null
        }
    }

    interface BillIdListener{
        fun billId(billId: String)
    }
}

/*
 * Draws one overdue bill: its month, how many days it is overdue, and the total payable. A divider
 * separates each row from the next, and only the final row has none.
 */
package com.velmebex.creditpay.bill.adapter

import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.bill.bill.data.OverdueBillItems
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class OverdueBillItemAdapter: BaseAdapter<OverdueBillItems>(R.layout.item_overdue_bill_detail_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: OverdueBillItems) {
        holder.itemView.findViewById<TextView>(R.id._overdue_bill_month).text =String.format(
            holder.itemView.context.getString(R.string.month_bills), BillMonthFormatter.getMonthText(holder.itemView.context, data.billMonth))

        // The overdue_days string takes overdueDays as its only argument, so a format string
        // needing a different count or type would fail here.
        holder.itemView.findViewById<TextView>(R.id._overdue_bill_days)
            .text = String.format(holder.itemView.context.resources.getString(R.string.overdue_days), data.overdueDays)

        holder.itemView.findViewById<TextView>(R.id._overdue_amount_month).text = MoneyFormatter.getMoneyText(data.payableTotal)

        // For a single overdue bill, position 0 is also the last index, so that lone row has no
        // divider.
        if (position != mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }
}

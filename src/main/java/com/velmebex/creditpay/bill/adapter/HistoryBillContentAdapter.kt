/*
 * Draws one past bill inside a year group: a month title filled into the month_bills string, a
 * status label, and the formatted bill amount. Status code 3 gets its own text colour. A divider
 * separates each row from the next one.
 */
package com.velmebex.creditpay.bill.adapter

import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.bill.bill.data.BillList
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class HistoryBillContentAdapter: BaseAdapter<BillList>(R.layout.item_history_credit_bill_content_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: BillList) {
        // month_bills must take exactly one argument, the month text from BillMonthFormatter, or
        // String.format fails or leaves a placeholder unfilled.
        holder.itemView.findViewById<TextView>(R.id._his_bill_month).text =String.format(
            holder.itemView.context.getString(R.string.month_bills),
            BillMonthFormatter.getMonthText(holder.itemView.context, data.billMonth)
        )

        holder.itemView.findViewById<TextView>(R.id._his_bill_status).text = data.billViewStatus.description
        // Status code 3 is shown in red, every other status in grey
        holder.itemView.findViewById<TextView>(R.id._his_bill_status).setTextColor(Color.parseColor(if (data.billViewStatus.code == 3) "#FF4444" else "#909399"))

        holder.itemView.findViewById<TextView>(R.id._his_amount_month).text = MoneyFormatter.getMoneyText(data.billAmount)

        // The last index of mDatas marks the end; with 3 bills, rows 0 and 1 show the divider and
        // row 2 hides it.
        if (position != mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }

}

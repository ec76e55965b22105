/*
 * Draws one instalment of a bill as a line that names its period number and month, with the
 * instalment amount beside it. A divider appears under every row except the last.
 */
package com.velmebex.creditpay.bill.adapter

import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.bill.bill.data.Instalment
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class InstalmentDetailAdapter: BaseAdapter<Instalment>(R.layout.item_bill_detail) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: Instalment) {
        // Arguments are passed as currentPeriod and then the month text, so the
        // issue_installment_bill_of_month format string must use them in that order.
        holder.itemView.findViewById<TextView>(R.id._detail_bill_id).text =String.format(
            holder.itemView.context.getString(R.string.issue_installment_bill_of_month),
            data.currentPeriod,BillMonthFormatter.getMonthText(holder.itemView.context, data.billMonth))

        holder.itemView.findViewById<TextView>(R.id._detail_bill_amount).text = MoneyFormatter.getMoneyText(data.amount)

        // With 4 instalments, positions 0 to 2 show the divider and position 3 hides it.
        if (position != mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }
}

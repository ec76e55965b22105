/*
 * Draws one bill inside a consumption group: its title, its category description, and its amount
 * formatted by MoneyFormatter. A divider separates each row from the next one.
 */
package com.velmebex.creditpay.bill.adapter

import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.bill.bill.data.BillDetail
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class InstalmentBillAdapter : BaseAdapter<BillDetail>(R.layout.item_instalment) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: BillDetail) {
        holder.itemView.findViewById<TextView>(R.id._instalment_bill_month).text = data.title

        holder.itemView.findViewById<TextView>(R.id._instalment_bill_period).text = data.category.description

        holder.itemView.findViewById<TextView>(R.id._instalment_bill_amount).text = MoneyFormatter.getMoneyText(data.amount)

        // The divider is hidden on the last row only
        if (position != mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }
    }
}

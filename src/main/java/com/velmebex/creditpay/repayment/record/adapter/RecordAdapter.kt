/*
 * Binds each repayment record to one row of the instalment record layout, filling in the method
 * description, the formatted repayment date and the formatted amount.
 */
package com.velmebex.creditpay.repayment.record.adapter

import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class RecordAdapter : BaseAdapter<RepaymentRecord>(R.layout.item_instalment_record_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: RepaymentRecord) {
        // findViewById runs on every bind, so each row repeats its three lookups whenever it is
        // rebound.
        holder.itemView.findViewById<TextView>(R.id._repay_type).text = data.repaymentMethod.description
        holder.itemView.findViewById<TextView>(R.id._repay_date).text = DateFormatter.dateChangeDmy2(data.repaymentTime)
        holder.itemView.findViewById<TextView>(R.id._payed_amount).text = MoneyFormatter.getMoneyText(data.repaymentAmount)
    }
}

/*
 * Binds each Item into the same row layout the detail adapter uses, filling period, repayment
 * amount, date and fee. It adds no status badge or penalty text. The last row hides its divider,
 * which is found from mDatas.
 */
package app.instalment

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.repayment.instalment.instalment.data.Item
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class InstalmentItemAdapter : BaseAdapter<Item>(R.layout.item_installment_bill_layout) {

    @SuppressLint("SetTextI18n")
    override fun fillData(holder: BaseViewHolder2, position: Int, data: Item) {
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_phase).text =
            String.format(
                holder.itemView.context.resources.getString(R.string.issue_txt),
                data.currentPeriod
            )
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_money).text = MoneyFormatter.getMoneyText(data.repaymentAmount)
        // "%s" is appended directly to the resource label, so no space is added between label and
        // date, unlike the detail adapter, which inserts one.
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_date).text =
            String.format(
                holder.itemView.context.resources.getString(R.string.repayment_date) + "%s",
                DateFormatter.dateChangeDmy(data.repaymentDay)
            )
        // Only repaymentFee appears here; no overdue text is appended.
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_fee).text =
            String.format(
                holder.itemView.context.resources.getString(R.string.include_instalment_fee),
                MoneyFormatter.getMoneyText(data.repaymentFee)
            )

        // Both branches are needed, so a divider hidden for the last position does not stay hidden
        // after the row is reused.
        if (position == mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }
    }
}

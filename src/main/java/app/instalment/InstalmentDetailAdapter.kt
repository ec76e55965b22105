/*
 * Binds each InstalmentDetailItem into a row through BaseAdapter's fillData hook. It writes the
 * period label, amount and date, then a fee line with an optional overdue penalty, then a status
 * badge styled by status code. Rows do not depend on each other, except that the divider is hidden
 * on the last position, which is found from the adapter's mDatas list.
 */
package app.instalment

import android.annotation.SuppressLint
import android.graphics.Color
import android.view.View
import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetailItem
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class InstalmentDetailAdapter : BaseAdapter<InstalmentDetailItem>(R.layout.item_installment_bill_layout) {

    @SuppressLint("SetTextI18n")
    override fun fillData(holder: BaseViewHolder2, position: Int, data: InstalmentDetailItem) {
        // issue_txt is a format string, and currentPeriod fills its placeholder.
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_phase).text =
            String.format(
                holder.itemView.context.resources.getString(R.string.issue_txt),
                data.currentPeriod
            )
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_money).text = MoneyFormatter.getMoneyText(data.payableAmount)
        // The date text is the repayment_date label, one space, then repaymentDay converted by
        // DateFormatter.dateChangeDmy.
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_date).text =
            holder.itemView.context.resources.getString(R.string.repayment_date) + " ${DateFormatter.dateChangeDmy(data.repaymentDay)}"
        // Starts empty, so when penaltyAmount is zero or below, the fee line shows only the
        // instalment fee.
        var txtOverdue = ""
        if (data.penaltyAmount > 0) {
            txtOverdue = String.format(
                holder.itemView.context.resources.getString(R.string.overdue_fee_baht),
                MoneyFormatter.getMoneyText(data.penaltyAmount)
            )
        }
        val txtFee = String.format(
            holder.itemView.context.resources.getString(R.string.include_instalment_fee),
            MoneyFormatter.getMoneyText(data.payableFee)
        )
        // Joined with no separator, so any spacing between the fee text and the overdue text must
        // come from the string resources.
        holder.itemView.findViewById<TextView>(R.id._ib_instalment_fee).text = "${txtFee}${txtOverdue}"

        // Set on every bind, so a reused row never keeps an earlier visibility.
        holder.itemView.findViewById<TextView>(R.id._ib_status).visibility = View.VISIBLE
        holder.itemView.findViewById<TextView>(R.id._ib_status).text = data.instalmentDetailViewStatus.description
        // Codes 1, 2 and 3 each pick their own badge shape. Any other code falls back to the
        // code-2 shape, and the colour below falls back to the code-2 green, so code 4 looks
        // exactly like code 2.
        val bgId = when (data.instalmentDetailViewStatus.code) {
            1 -> R.drawable.shape_instalment_bill_one
            2 -> R.drawable.shape_instalment_bill_two
            3 -> R.drawable.shape_instalment_bill_three
            else -> R.drawable.shape_instalment_bill_two
        }
        val textColor = when (data.instalmentDetailViewStatus.code) {
            1 -> "#1989FA"
            2 -> "#07C160"
            3 -> "#FF423D"
            else -> "#07C160"
        }
        holder.itemView.findViewById<TextView>(R.id._ib_status).setBackgroundResource(bgId)
        holder.itemView.findViewById<TextView>(R.id._ib_status).setTextColor(Color.parseColor(textColor))
        // Rows are recycled, so both branches must set visibility. Setting only GONE would leave
        // the divider hidden on a row later reused at another position.
        if (position == mDatas!!.size - 1) {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        }else {
            holder.itemView.findViewById<View>(R.id.line).visibility = View.VISIBLE
        }
    }
}

/*
 * Lists the selectable repayment plans, one RepayPlan per row, and highlights one row as chosen.
 * setCurrentId stores the chosen position and redraws every row. fillData compares each row's
 * position with it to pick the selected or unselected background and icon.
 */
package app.instalment

import android.annotation.SuppressLint
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepayPlan
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.express.ph.R

class InstalmentPlanAdapter : BaseAdapter<RepayPlan>(R.layout.item_select_instalment_count_layout) {

    /**
     * Holds a list position, not a plan identifier, because fillData compares it with position. It
     * starts at 0, so the first row shows as selected before any call.
     */
    private var currentId: Int = 0

    fun setCurrentId(id: Int) {
        currentId = id
        // Rebinds all rows, so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    override fun fillData(holder: BaseViewHolder2, position: Int, data: RepayPlan) {
        if (position == currentId) {
            holder.itemView.setBackgroundResource(R.drawable.shape_fea_fff_8)
            holder.itemView.findViewById<ImageView>(R.id._issue_select_status)
                .setImageResource(R.drawable.icon_fcp_select)
        } else {
            holder.itemView.setBackgroundResource(R.drawable.shape_f7f8fa_8)
            holder.itemView.findViewById<ImageView>(R.id._issue_select_status)
                .setImageResource(R.drawable.icon_fcp_un_select)
        }
        // Only a recommend value of exactly 1 shows the badge; any other value hides it.
        if (data.recommend == 1) {
            holder.itemView.findViewById<TextView>(R.id._recommend).visibility = View.VISIBLE
        } else {
            holder.itemView.findViewById<TextView>(R.id._recommend).visibility = View.GONE
        }

        holder.itemView.findViewById<TextView>(R.id._instalment_strategy).text =
            data.periods.description
        // Builds the repay-date description, a tab, the baht sign, then the formatted per-period
        // amount.
        holder.itemView.findViewById<TextView>(R.id._each_issue_payment_account).text =
            data.repayDateType.description + "\t฿" + MoneyFormatter.getMoneyText(data.periodRepayAmount)
        // The tab and baht sign are prepended to the charge before it fills the
        // include_service_charge placeholder.
        holder.itemView.findViewById<TextView>(R.id._each_issue_rate).text =
            holder.itemView.context.getString(R.string.include_service_charge)
                .format("\t฿" + MoneyFormatter.getMoneyText(data.charge))
    }
}

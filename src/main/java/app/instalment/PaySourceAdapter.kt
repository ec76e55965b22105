/*
 * Binds each PaySource to a row by copying its payType and payDesc strings straight into two text
 * views, with no formatting and no selection state.
 */
package app.instalment

import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2
import com.velmebex.creditpay.result.payment.data.PaySource
import com.velmebex.express.ph.R

class PaySourceAdapter : BaseAdapter<PaySource>(R.layout.item_select_pay_source_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: PaySource) {
        holder.itemView.findViewById<TextView>(R.id._pay_type).text = data.payType
        holder.itemView.findViewById<TextView>(R.id._pay_desc).text = data.payDesc
    }
}

/*
 * Binds each String item to the text view of the empty-credit layout, one row per string.
 */
package com.velmebex.creditpay

import android.widget.TextView
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.common.adapter.BaseViewHolder2

class CreditEmptyAdapter : BaseAdapter<String>(R.layout.view_credit_empty_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: String) {
        // The view is looked up again on every bind.
        val tvCreditEmpty = holder.itemView.findViewById<TextView>(R.id._tv_credit_empty)
        tvCreditEmpty.text = data
    }
}

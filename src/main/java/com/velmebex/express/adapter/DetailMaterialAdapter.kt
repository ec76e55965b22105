/*
 * Binds material order detail rows, showing an image, the pno line, state text, name,
 * specification, price and piece count. It also shows a cancel button for early states. A cancel
 * click passes MaterialOperation.CANCEL and that row's data to the callback given to the
 * constructor, which carries out the action.
 */
package com.velmebex.express.adapter

import android.text.TextUtils
import android.view.View
import com.bumptech.glide.Glide
import com.velmebex.express.service.DetailOrderData
import com.velmebex.express.service.MaterialOperation
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.getMoneyText
import com.velmebex.express.utils.setDefCopyAfter
import kotlinx.android.synthetic.main.item_md_layout.view.*
import com.velmebex.express.ph.R

class DetailMaterialAdapter(private val operationCallback: (MaterialOperation, DetailOrderData) -> Unit) : BaseAdapter<DetailOrderData>(R.layout.item_md_layout) {
    override fun fillData(holder: BaseViewHolder2, position: Int, data: DetailOrderData) {

        // Only the first URL is shown; a null or empty list falls back to the packing_default
        // drawable.
        if (!data.material_urls.isNullOrEmpty()) {
            Glide.with(holder.itemView.context).load(data.material_urls!![0]).into(holder.itemView.material_logo)
        } else {
            Glide.with(holder.itemView.context).load(R.drawable.packing_default).into(holder.itemView.material_logo)
        }

        // A row without a pno hides the line and clears its text, because a recycled row may still
        // hold the previous item's text.
        if (!TextUtils.isEmpty(data.pno)) {
            holder.itemView.mr_pno.visibility = View.VISIBLE
            holder.itemView.mr_pno.text = holder.itemView.context.getString(R.string.ma_pno) + "\t" + (data.pno ?: "")
            holder.itemView.mr_pno.setDefCopyAfter(data?.pno ?: "")

        } else {
            holder.itemView.mr_pno.visibility = View.GONE
            holder.itemView.mr_pno.text = ""
        }

        holder.itemView.mr_sun_status.text = data.state_text.toString()
        holder.itemView.material_name.text = data.material_name.orEmpty()
        holder.itemView.material_desc.text = data.material_specification.toString()
        // A null price is shown as zero, formatted by getMoneyText after the peso sign.
        holder.itemView.material_price.text = "₱" + getMoneyText(data.material_price ?: 0L)

        holder.itemView.material_num.text = String.format(holder.itemView.context.getString(R.string.total_pieces), data.num)
        // Cancel is offered only when state is 0 or 1; any other state hides it.
        holder.itemView.cancel_order.visibility = if (listOf(0, 1).contains(data.state)) View.VISIBLE else View.GONE
        // The handler is set again on every bind, so it always reports the item most recently
        // bound to this row.
        holder.itemView.cancel_order.clickWithTrigger {
            operationCallback(MaterialOperation.CANCEL, data)
        }
    }
}

/*
 * Binds material request record rows, showing the creation time, receiver address, region, a
 * tappable branch phone number and buttons for the next order and for details. The two buttons
 * pass MaterialOperation.NEXT_ORDER or DETAIL, together with the row's item, to the callback given
 * to the constructor. Tapping the phone number opens the dialer through toCallPage.
 */
package com.velmebex.express.adapter

import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import android.view.View
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.service.MaterialItem
import com.velmebex.express.service.MaterialOperation
import com.velmebex.express.utils.addClickSpannable
import com.velmebex.utils.clickWithTrigger
import com.velmebex.express.utils.getStandardDate
import kotlinx.android.synthetic.main.item_material_record_layout.view.*
import com.velmebex.express.ph.R

class MaterialOrderAdapter(
    private val operationCallback: (MaterialOperation, MaterialItem) -> Unit
) : BaseAdapter<MaterialItem>(R.layout.item_material_record_layout) {


    /**
     * Opens the dial screen with the number filled in but does not place the call; if there is no
     * top activity, nothing happens.
     */
    fun toCallPage(mobile: String) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        ExpressApplication.instance().mTopActivity?.startActivity(intent)
    }

    override fun fillData(holder: BaseViewHolder2, position: Int, data: MaterialItem) {

        // created_at is treated as seconds; when it is missing, the current time in milliseconds
        // is divided by 1000, so 5000 ms becomes 5.
        holder.itemView.mr_time.text = getStandardDate((data.created_at ?: System.currentTimeMillis() / 1000).toLong())


        holder.itemView.mr_address.text = holder.itemView.context.getString(R.string.material_receiver) + data.dst_detail_address

        holder.itemView.mr_region.text = data.dst_district_name + "\t" + data.dst_city_name + "\t" + data.dst_province_name


        // When a phone number exists, the label containing it is passed to addClickSpannable
        // together with the number and an action that dials it; otherwise only the plain label is
        // shown.
        if (!TextUtils.isEmpty(data.src_phone)) {
            val key = holder.itemView.context.getString(R.string.material_branch_phone) + ":" + data.src_phone
            holder.itemView.mr_branch_phone.addClickSpannable(key, data.src_phone!!) {
                toCallPage(data.src_phone!!)

            }
        } else {
            holder.itemView.mr_branch_phone.text = holder.itemView.context.getString(R.string.material_branch_phone)

        }

        // The cancel control is hidden on every row of this list.
        holder.itemView.mr_cancel.visibility = View.GONE
        holder.itemView.mr_next_order.clickWithTrigger {
            operationCallback(MaterialOperation.NEXT_ORDER, data)
        }
        holder.itemView.mr_more.clickWithTrigger {
            operationCallback(MaterialOperation.DETAIL, data)
        }

    }
}

/*
 * Binds parcel rows for the compensated list. It reuses the parcel view holder but hides the
 * parcel data and operation views and shows the compensation layout instead. Both click actions
 * pass claim data to appCallBack, which the hosting fragment sets through setApplyClick.
 */
package com.velmebex.common.compensation

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.record.adapter.MyParcelListAdapter
import com.velmebex.enterpriseuser.record.adapter.RecordListAdapter
import com.velmebex.express.ph.R
import com.velmebex.utils.setDefCopyAfter

class CompensatedAdapter : CompensationAdapter() {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Only the normal view type is bound here, and super is not called, so other view types
        // get nothing from this override.
        if (holder.itemViewType == RecordListAdapter.ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            val record = items[position]
            val viewHolder = holder as MyParcelListAdapter.ParcelViewHolder
            viewHolder.tvParcelData?.visibility = View.GONE
            viewHolder.tvDstProvince?.text = record.dst_province_name
            viewHolder.tvDstName?.text = record.dst_name
            // The home phone follows two spaces and is left out when it is null or empty.
            viewHolder.tvDstPhone?.text =
                "${record.dst_phone}  ${if (record.dst_home_phone.isNullOrEmpty()) "" else record.dst_home_phone}"

            val pno = if (mSearchReturn) record.recent_pno else record.pno
            viewHolder.parcelNoTx?.text = "${viewHolder.parcelNoTx!!.context.getString(R.string.parcelNo)} $pno"
            // Cuts the label and its trailing space back off, so only the number reaches
            // setDefCopyAfter. For example, with the label "No." and pno "A1", the text "No. A1"
            // is cut at index 4, leaving "A1".
            viewHolder.parcelNoTx?.text
                ?.substring("${viewHolder.parcelNoTx!!.context.getString(R.string.parcelNo)} ".length)?.apply {
                    viewHolder.parcelNoTx?.setDefCopyAfter(this)
                }
            viewHolder.parcelState?.text = record.state_text
            viewHolder._operation?.visibility = View.GONE
            viewHolder._compensation_layout?.visibility = View.VISIBLE
            // INVISIBLE hides the button but keeps its space in the layout.
            viewHolder._apply_compensation?.visibility = View.INVISIBLE
            viewHolder._view_compensation?.visibility =
                (if (record.show_claim_detail == "1") View.VISIBLE else View.GONE)
            viewHolder._apply_compensation?.text = record.claim_button_text
            viewHolder._apply_compensation?.setOnClickListener {
                appCallBack?.applyClick(record.claim_id, record.confirm_text,record)
            }
            viewHolder._view_compensation?.setOnClickListener {
                appCallBack?.viewDetail(record.claim_id)
            }
        }
    }
}

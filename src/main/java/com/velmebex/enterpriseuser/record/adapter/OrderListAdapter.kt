/*
 * Adapts the parcel list for orders by showing the parcel number only for state 2 and a cancel
 * control only for state 1 in modify mode.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.view.View
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R

open class OrderListAdapter: ParcelListAdapter() {

    override fun updatePnoViews(holder: ParcelViewHolder, item: OrderListData, i: Int) {
        // The listener is attached whatever the visibility, but the control is reachable only
        // while the later state check shows it.
        holder.deleteParcelView?.setOnClickListener { mOnItemClickListener?.onParcelCancel(item, i) }
        holder.parcelNoTx?.mMainText?.text = holder.itemView.resources?.getString(R.string.parcelNo).toString() + " " + item.pno
        holder.parcelNoTx?.visibility = if (item.state == 2) View.VISIBLE else View.GONE
        holder.lineVeiw?.visibility = if (item.state == 2) View.VISIBLE else View.GONE
        holder.deleteParcelView?.visibility = if (misModify && item.state == 1) View.VISIBLE else View.GONE
        holder.lineVeiw?.visibility = if (misModify && item.state == 1) View.VISIBLE else View.GONE
    }
}

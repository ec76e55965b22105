package com.velmebex.enterpriseuser.record.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.record.OrderListData

/**
 * The list of parcels sent to the user: the receive-side rows, whose operation button (a parcel on
 * its way) hands the parcel to the screen's operation, and whose "not received" button is offered
 * for signed parcels the server allows it for.
 */
class SendToMeAdapter @JvmOverloads constructor(
    mSearchReturn: Boolean = false,
    private val operation: (OrderListData) -> Unit
) : MyParcelListAdapterReceive(mSearchReturn) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        super.onBindViewHolder(holder, i)
        if (holder !is ParcelViewHolder) return
        val item = items[i]
        holder._operation?.setOnClickListener { operation(item) }
        holder._feedback?.visibility = View.GONE
        holder._package_again?.visibility = View.GONE
    }
}

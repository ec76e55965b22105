/*
 * Holds the parcel rows in items, which updateData replaces and the delete button shrinks in
 * place. Each bind fills the row views from one PlaceOrder and attaches both click handlers. The
 * handlers read the row's current position at click time and report through the listener set by
 * setOnItemClickListener; a removal notifies the list before calling onDelete.
 */
package com.velmebex.enterpriseuser.main.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.placeorder.PlaceOrder
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getWeightText
import format.util.getMoneyText

/**
 * The parcels of an order being placed (OrderListPreviewFragment): each row shows its receiver,
 * parcel and quoted total; a click opens it for editing, delete removes it from the list.
 */
class ParcelListAdapter : RecyclerView.Adapter<ParcelListAdapter.ParcelViewHolder>() {
    var items = ArrayList<PlaceOrder>()
    private var listener: OnItemClickListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: PlaceOrder, view: View?, i: Int)

        /** After a parcel was removed; [items] already holds the rest. */
        fun onDelete()
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * The list is copied, so later changes to the caller's list do not reach the rows.
     */
    fun updateData(data: List<PlaceOrder>) {
        items = ArrayList(data)
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ParcelViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_record_pracel, parent, false))

    override fun onBindViewHolder(holder: ParcelViewHolder, position: Int) {
        val item = items[position]
        val region = item.mReceiverAddressTableItem
        holder.itemView.findViewById<View>(R.id.parcelNo).visibility = View.GONE
        holder.itemView.findViewById<View>(R.id.line).visibility = View.GONE
        holder.text(R.id.tv_user_name, item.name)
        holder.text(R.id.tv_user_phone, item.phone)
        // Missing address parts are dropped, so a null region leaves only the detail address.
        holder.text(R.id.tv_user_detail, listOfNotNull(item.detail_address, region?.district_name, region?.city_name, region?.province_name)
            .joinToString(" "))
        // The weight is scaled by 1000 and rounded before formatting, e.g. 1.2345 becomes 1235.
        holder.text(R.id.tv_subscribe, "${item.mTypeData?.text ?: ""} ${getWeightText(Math.round(item.mWeightValue * 1000).toInt())}KG")
        // Only the TOTAL_AMOUNT entry counts; without one, both the currency sign and the price
        // stay blank.
        val total = item.order_amounts?.firstOrNull { it.item == "TOTAL_AMOUNT" }?.amount
        holder.text(R.id.tv_price_tap, if (total == null) "" else "₱")
        holder.text(R.id.tv_price, total?.let { getMoneyText(it) } ?: "")
        holder.itemView.setOnClickListener {
            // The position is read at click time, not captured at bind, because earlier removals
            // shift rows; NO_POSITION means the row is leaving the list.
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) listener?.onItemClick(items[at], it, at)
        }
        holder.itemView.findViewById<View>(R.id.delelteParcel).setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at == RecyclerView.NO_POSITION) return@setOnClickListener
            // The item is removed before onDelete, so the listener sees the remaining parcels.
            items.removeAt(at)
            notifyItemRemoved(at)
            listener?.onDelete()
        }
    }

    class ParcelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun text(id: Int, value: String?) {
            itemView.findViewById<TextView>(id).text = value ?: ""
        }
    }
}

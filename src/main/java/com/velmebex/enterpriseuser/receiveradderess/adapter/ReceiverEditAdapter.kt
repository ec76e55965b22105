/*
 * Shows address rows with per-row edit, delete and default-address controls. Normal-type rows use
 * WithOperationContactsView, and other view types fall back to AddressListAdapter. Binding fills
 * in name, phone and address text, copies dst_default and src_default into the two default
 * toggles, and hides only the choose view. Each holder wires its four controls once, at creation.
 * Every control forwards to the same viewClickListener.onViewClick with the clicked view, the
 * AddressData at the holder's current position, and that position, so the listener must tell the
 * actions apart by the view it receives.
 */
package com.velmebex.enterpriseuser.receiveradderess.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.receiveradderess.AddressClickListener
import com.velmebex.express.address.adapter.AddressListAdapter
import com.velmebex.express.address.adapter.ViewType
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.contacts.WithOperationContactsView

/**
 * @Description 地址列表，编辑删除
 **/
class ReceiverEditAdapter constructor(val viewClickListener: com.velmebex.enterpriseuser.receiveradderess.AddressClickListener) : AddressListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TYPE_NORMAL.ordinal) {
            ReceiverEditViewHolder(WithOperationContactsView(parent.context))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReceiverEditViewHolder) {
            val addressData = items[position]
            (holder.itemView as WithOperationContactsView).apply {
                setBackgroundColor(Color.WHITE)
                // Uses the same address text as the selection list: detail address, " \n", then
                // district, city, province and postal code separated by spaces.
                updateViews(addressData.name, addressData.phone, addressData.detail_address + " \n" + addressData.district_name + " " + addressData.city_name + " " + addressData.province_name + " " + addressData.postal_code, null, mSearchKeyword)
                // Both toggle states are set from the data on every bind, so a recycled view does
                // not keep the previous row's state.
                mDefaultReceiverAddress.isChecked = addressData.dst_default
                mDefaultDeliverAddress.isChecked = addressData.src_default
                // Unlike the selection adapter, this one does not hide mLine1, mLine2 or
                // mOperateView, so they keep whatever visibility the view gives them.
                mChooseView.visibility = View.GONE
            }

        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class ReceiverEditViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            (itemView as WithOperationContactsView).apply {
                // Listeners are set here rather than in onBindViewHolder. Each handler reads
                // adapterPosition when the click happens, so recycled holders report the row they
                // currently show.
                mContactEdit.setOnClickListener { v: View ->
                    onEditClick(this@ReceiverEditAdapter, this@ReceiverEditViewHolder, v)
                }
                mDefaultDeliverAddress.setOnClickListener { v: View ->
                    onDeliverClick(this@ReceiverEditAdapter, this@ReceiverEditViewHolder, v)
                }
                mDefaultReceiverAddress.setOnClickListener { v: View ->
                    onReceiverClick(this@ReceiverEditAdapter, this@ReceiverEditViewHolder, v)
                }
                mContactDelete.setOnClickListener { v: View ->
                    onDeleteClick(this@ReceiverEditAdapter, this@ReceiverEditViewHolder, v)
                }
            }
        }
         private fun onEditClick(adapter: ReceiverEditAdapter, holder: ReceiverEditViewHolder, v: View) {
            // Ignores clicks that arrive while the holder has no position (NO_POSITION, -1), such
            // as during removal. Without this check, items would be indexed with -1.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.viewClickListener.onViewClick(v, adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
         private fun onDeliverClick(adapter: ReceiverEditAdapter, holder: ReceiverEditViewHolder, v: View) {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.viewClickListener.onViewClick(v, adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
         private fun onReceiverClick(adapter: ReceiverEditAdapter, holder: ReceiverEditViewHolder, v: View) {
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.viewClickListener.onViewClick(v, adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
         private fun onDeleteClick(adapter: ReceiverEditAdapter, holder: ReceiverEditViewHolder, v: View) {
            // Delete goes through the same callback as the other three controls. This handler
            // itself removes nothing from items.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.viewClickListener.onViewClick(v, adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
    }
}

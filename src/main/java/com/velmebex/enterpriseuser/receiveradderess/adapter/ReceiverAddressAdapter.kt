/*
 * Shows address rows for picking one. Normal-type rows are built as WithOperationContactsView
 * cards with their choose, divider and operation areas hidden. Every other view type is created
 * and bound by AddressListAdapter. A tap anywhere on a normal row reaches
 * viewClickListener.onViewClick with three values: the tapped view, the row's AddressData from the
 * inherited items list, and its current adapter position.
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
 * @Description 地址列表，点击条目回调给 viewClickListener
 **/
class ReceiverAddressAdapter constructor(val viewClickListener: com.velmebex.enterpriseuser.receiveradderess.AddressClickListener) : AddressListAdapter() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TYPE_NORMAL.ordinal) {
            ReceiverAddressViewHolder(WithOperationContactsView(parent.context))
        } else {
            super.onCreateViewHolder(parent, viewType)
        }

    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ReceiverAddressViewHolder) {
            val addressData = items[position]
            (holder.itemView as WithOperationContactsView).apply {
                setBackgroundColor(Color.WHITE)
                // Builds the address text as the detail address, then " \n", then district, city,
                // province and postal code joined by single spaces. For example, detail "Room 5",
                // district "D", city "C", province "P" and postal "100000" give "Room 5 \nD C P
                // 100000".
                updateViews(addressData.name, addressData.phone, addressData.detail_address + " \n" + addressData.district_name + " " + addressData.city_name + " " + addressData.province_name + " " + addressData.postal_code, null, mSearchKeyword)
                mDefaultReceiverAddress.isChecked = addressData.dst_default
                mDefaultDeliverAddress.isChecked = addressData.src_default
                //不在需要标示寄件人列表右边的选中图标
                mChooseView.visibility = View.GONE
                mLine1.visibility = View.GONE
                //不需要操作的由边编辑和选择
                mLine2.visibility = View.GONE
                mOperateView.visibility = View.GONE
            }

        } else {
            super.onBindViewHolder(holder, position)
        }
    }

    inner class ReceiverAddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            // The listener is attached once per holder, when the holder is created. The row is
            // looked up at click time, so a recycled holder reports the item it currently shows.
            itemView.setOnClickListener { v: View ->
                dispatchViewClick(this@ReceiverAddressAdapter, this, v)
            }
        }

        private fun dispatchViewClick(adapter: ReceiverAddressAdapter, holder: ReceiverAddressViewHolder, v: View) {
            // While the holder is being removed or a layout is pending, adapterPosition is
            // NO_POSITION (-1). Returning here avoids indexing items with -1.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.viewClickListener.onViewClick(v, adapter.items[holder.adapterPosition], holder.adapterPosition)
        }
    }
}

/*
 * Extends the address list so each normal row is a WithOperationContactsView with edit, delete and
 * default-address controls. Taps on those controls go to the given listener together with the
 * address and its position. addressType picks which default checkbox appears: 1 shows the deliver
 * default, 2 the receiver default, and any other value shows neither. Hint rows, counting and
 * loading still come from AddressListAdapter.
 */
package com.velmebex.express.address.adapter

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.address.AddressClickListener as AddressViewClickListener
import com.velmebex.utils.clickWithTrigger
import com.velmebex.widget.contacts.WithOperationContactsView

class WithOperationAddressListAdapter(val addressType: Int, val viewClickListener: AddressViewClickListener) : AddressListAdapter() {
    /**
     * Listeners are attached once per holder, so they read adapterPosition at tap time instead of
     * keeping the position from a bind.
     */
    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            with(itemView as WithOperationContactsView) {
                mContactEdit.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    viewClickListener.onViewClick(
                        it,
                        items[adapterPosition],
                        adapterPosition
                    )
                }
                mDefaultDeliverAddress.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    viewClickListener.onViewClick(it, items[adapterPosition], adapterPosition)
                }
                mDefaultReceiverAddress.setOnClickListener {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                    viewClickListener.onViewClick(it, items[adapterPosition], adapterPosition)
                }
                // Visibility depends only on addressType, which never changes, so it is set once
                // here rather than on every bind.
                mDefaultDeliverAddress.visibility = if (addressType == 1) View.VISIBLE else View.GONE
                mDefaultReceiverAddress.visibility = if (addressType == 2) View.VISIBLE else View.GONE
                // Delete goes through clickWithTrigger instead of a plain click listener, but it
                // reaches the same listener, which can tell the controls apart by the clicked
                // view.
                mContactDelete.clickWithTrigger {
                    if (adapterPosition == RecyclerView.NO_POSITION) return@clickWithTrigger
                    viewClickListener.onViewClick(
                        it,
                        items[adapterPosition],
                        adapterPosition
                    )
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is AddressViewHolder) {
            items[position].run {
                (holder.itemView as WithOperationContactsView).run {
                    setBackgroundColor(Color.WHITE)
                    // Unlike the parent, only the first phone number is shown, and the postal code
                    // is added unchanged after a space.
                    updateViews(
                        name, phone,
                        "$detail_address \n$district_name $city_name $province_name $postal_code",
                        null,
                        mSearchKeyword
                    )
                    // Both checked states are set on every bind, so recycled rows never keep
                    // another address's state.
                    mDefaultReceiverAddress.isChecked = dst_default
                    mDefaultDeliverAddress.isChecked = src_default

                }
            }
            return
        }
        // Other holders, such as the hint row, are bound by the parent.
        super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TYPE_NORMAL.ordinal) {
            AddressViewHolder(WithOperationContactsView(parent.context))
        } else {
            // The empty view type falls back to the parent's hint row.
            super.onCreateViewHolder(parent, viewType)
        }
    }

}

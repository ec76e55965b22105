/*
 * Shows a searchable list of addresses, each drawn by an AdminContactsView, plus one hint row when
 * a load has finished with no addresses. updateData replaces or extends the list and stores the
 * keyword and hint used for binding. getItemCount and getItemViewType then choose between normal
 * rows and the single hint row, and onCreateViewHolder builds the matching holder. Subclasses
 * reuse the protected list and keyword and may supply their own holders for normal rows.
 */
package com.velmebex.express.address.adapter

import android.graphics.Color
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R
import com.velmebex.express.user.api.common.AddressData
import com.velmebex.widget.contacts.AdminContactsView
import express.common.text.ExpressTextHelper

open class AddressListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var itemClickListener: AddressClickListener? = null
    /**
     * Stays false until the first updateData call, so an empty list shows no rows at all before
     * any load rather than the hint.
     */
    private var dataLoaded = false
    private var emptyHint: String? = null
    protected var mSearchKeyword: String? = null
    protected var items: ArrayList<AddressData> = arrayListOf()

    // Once data has been loaded, an empty list still shows one row for the empty hint
    override fun getItemCount(): Int {
        return if (items.size <= 0 && dataLoaded) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // An empty list with a nonzero count happens only for the single hint row counted in
        // getItemCount.
        if (items.size == 0) {
            return ViewType.TYPE_EMPTY.ordinal
        }
        return ViewType.TYPE_NORMAL.ordinal
    }

    fun notifyDataRemoved(position: Int) {
        // The item is removed from the list before notifying, so the count RecyclerView reads
        // already matches; removing the last address turns its row into the hint row.
        items.removeAt(position)
        if (items.isEmpty()) notifyItemChanged(position) else notifyItemRemoved(position)
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private fun onItemViewClick(adapter: AddressListAdapter, holder: ItemViewHolder, view: View) {
            // The adapter position is read when the tap happens, so later inserts or removals
            // still lead to the right item.
            if (holder.adapterPosition == RecyclerView.NO_POSITION) return
            adapter.itemClickListener?.onItemClick(adapter.items[holder.adapterPosition])
        }

        init {
            itemView.setOnClickListener { onItemViewClick(this@AddressListAdapter, this, it) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            items[position].run {
                (holder.itemView as AdminContactsView).run {
                    setBackgroundColor(Color.WHITE)
                    // Two numbers are joined with a comma, so phone "123" and phone2 "456" become
                    // "123,456"; a null or empty second number leaves only the first.
                    val mPhone = if (phone2.isNullOrEmpty()) {
                        phone
                    } else {
                        "$phone,$phone2"
                    }
                    // The detail address goes on the first line, and district, city and province
                    // go on the second, followed by the text resolvePostalCode returns for the
                    // postal code.
                    updateViews(
                        name, mPhone,
                        "$detail_address \n$district_name $city_name $province_name${ExpressTextHelper.resolvePostalCode(postal_code)}",
                        null,
                        mSearchKeyword
                    )
                }
            }
        } else if (holder is EmptyViewHolder) {
            // Without a hint, the text already in the view is kept, which for a recycled hint row
            // is whatever it last showed.
            if (!TextUtils.isEmpty(emptyHint)) {
                holder.emptyHintView.text = emptyHint
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emptyHintView: TextView = itemView.findViewById(R.id.textView3)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == ViewType.TYPE_NORMAL.ordinal) {
            ItemViewHolder(AdminContactsView(parent.context))
        } else {
            EmptyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.view_empty_address_layout, parent, false))
        }
    }

    fun setOnItemClickListener(itemClickListener: AddressClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface AddressClickListener {
        fun onItemClick(data: AddressData)
    }

    /**
     * When append is false the list is replaced, and when it is true the new items go at the end.
     * A null list only updates the hint and keyword. Both of those are overwritten on every call,
     * even when appending.
     */
    fun updateData(list: List<AddressData>?, append: Boolean, keyword: String? = "", hint: String? = "") {
        if (!append) {
            items.clear()
        }
        emptyHint = hint
        mSearchKeyword = keyword
        dataLoaded = true
        if (list != null) {
            items.addAll(list)
        }
        // A full refresh is needed because the row count can switch between the single hint row
        // and real items.
        notifyDataSetChanged()
    }
}

/*
 * Shows address items as UserTabView rows, each with its name, and reports row taps to one
 * registered listener. updateData replaces the whole list and redraws every row. Each holder's
 * click handler looks up the tapped item by its current adapter position.
 */
package com.velmebex.express.address.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.configuration.api.data.AddressItemData
import com.velmebex.configuration.api.data.CityItemData
import com.velmebex.widget.tabview.UserTabView

class AddressItemAdapter<T : AddressItemData> : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<T> = arrayListOf()
    private var itemClickListener: ItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        init {
            itemView.setOnClickListener {
                val position = adapterPosition
                // Taps that arrive while a row is being removed or laid out again have no
                // position, so they are dropped before items is indexed.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                items[position].run {
                    itemClickListener?.onItemClick(this, it)
                }
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder.itemView as UserTabView).run {
            items[position].run {
                tvName.text = name
                // City items hide the right-hand icon but keep its space in the row; every other
                // item shows the icon.
                ivRight.visibility = if (this is CityItemData) View.INVISIBLE else View.VISIBLE
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ItemViewHolder(UserTabView(parent.context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    fun setOnItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    interface ItemClickListener {
        fun <T : AddressItemData> onItemClick(item: T, view: View?)
    }

    fun updateData(datas: List<T>) {
        items.clear()
        items.addAll(datas)
        // A full refresh is used because the new list can differ from the old one in both size and
        // order.
        notifyDataSetChanged()
    }
}

/*
 * Keeps a copy of the shown items and the index of the chosen row. Binding marks the row whose
 * position equals that index, and a tap moves the index and rebinds only the old and new rows.
 */
package com.velmebex.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.common.R
import com.velmebex.configuration.api.data.ConfigItem

/**
 * The item types (article categories) of a parcel, one chosen at a time: a tap selects the row and
 * tells the listener.
 */
class ArticleTypeAdapter : RecyclerView.Adapter<AdapterViewHolder>() {

    abstract class OnItemClickListener {
        abstract fun onItemClick(addressData: ConfigItem)
    }

    private val items = ArrayList<ConfigItem>()
    private var listener: OnItemClickListener? = null

    /** The chosen row, -1 for none. */
    var selectedItem: Int = -1

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** Shows [list]; [keepSelection] false clears the choice. */
    fun updateData(list: List<ConfigItem>, keepSelection: Boolean) {
        items.clear()
        items.addAll(list)
        // With keepSelection true the old index stays even if the new list is shorter; an index
        // past the end matches no row.
        if (!keepSelection) selectedItem = -1
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder =
        AdapterViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_article_type, parent, false))

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        val item = items[position]
        val text = holder.findView<TextView>(R.id.articleTypeText)
        text.text = item.text
        text.isSelected = position == selectedItem
        holder.itemView.setOnClickListener {
            val previous = selectedItem
            // adapterPosition is read at tap time, since the position captured at bind time can be
            // stale after items move.
            selectedItem = holder.adapterPosition
            // Example: with row 2 chosen and row 5 tapped, rows 2 and 5 rebind, so 2 loses its
            // highlight and 5 gains it.
            if (previous >= 0) notifyItemChanged(previous)
            notifyItemChanged(selectedItem)
            listener?.onItemClick(item)
        }
    }
}

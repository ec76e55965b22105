/*
 * Shows saved invoice titles, each with its name, type text, number and a badge for the default
 * title. Row taps and edit taps go to one OnItemClickListener set from outside; with no listener
 * set, taps do nothing. updateData replaces the rows, addData appends, and each redraws the whole
 * list.
 */
package com.velmebex.common.invoice.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.invoice.data.model.InvoiceTitleDataItem
import com.velmebex.express.ph.R

/**
 * The saved invoice titles: a tap on a row picks the title, a tap on its edit button opens it for
 * editing.
 */
open class InvoiceTitleListAdapter(private val context: Context) :
    RecyclerView.Adapter<InvoiceTitleListAdapter.Holder>() {

    /**
     * A tap on the whole row calls onItemClick and a tap on the edit button calls onItemEditClick,
     * each with that row's item.
     */
    interface OnItemClickListener {
        fun onItemClick(invoiceTitleDataItem: InvoiceTitleDataItem)

        fun onItemEditClick(invoiceTitleDataItem: InvoiceTitleDataItem)
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val name: TextView = view.findViewById(R.id.invoice_title_name)
        val type: TextView = view.findViewById(R.id.invoice_title_type)
        val number: TextView = view.findViewById(R.id.invoice_title_number)
        val defaultTitle: TextView = view.findViewById(R.id.invoice_title_default)
        val edit: TextView = view.findViewById(R.id.invoice_title_edit)
    }

    private val items = arrayListOf<InvoiceTitleDataItem>()
    /**
     * Null until setOnItemClickListener is called; the clicks are skipped while it is null.
     */
    private var listener: OnItemClickListener? = null

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /** Replaces the rows; null or empty clears them. */
    fun updateData(list: List<InvoiceTitleDataItem>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * A null list adds nothing but still redraws.
     */
    fun addData(list: List<InvoiceTitleDataItem>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * Inflates with the context given to the constructor, not the parent's, so that context's
     * theme applies.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(context).inflate(R.layout.item_invoice_title, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.name.text = item.name
        holder.type.text = item.invoice_title_type_text
        holder.number.text = item.identity_or_tax_no
        holder.defaultTitle.visibility = if (item.default_title) View.VISIBLE else View.GONE
        // The listener is read when the click happens, so a listener set after binding still gets
        // clicks.
        holder.itemView.setOnClickListener { listener?.onItemClick(item) }
        holder.edit.setOnClickListener { listener?.onItemEditClick(item) }
    }
}

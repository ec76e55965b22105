/*
 * Keeps its own list of cash record rows; updateData replaces it and addData appends, and each
 * redraws every row. A row's check box is read again from isSelected and choosing on every bind.
 * Taps go to onItemClick, which the fragment supplies and which keeps the selection.
 */
package com.velmebex.common.invoice.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.invoice.InvoiceItemData
import com.velmebex.express.ph.R
import express.common.text.ExpressTextHelper
import format.util.getMoneyText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The paid cash records of the invoice screen. While choosing is on, a row shows its check box and
 * a tap goes to onItemClick; the fragment keeps the chosen ids and the item's isSelected.
 */
class InvoiceListAdapter(private val onItemClick: (InvoiceItemData) -> Unit) :
    RecyclerView.Adapter<InvoiceListAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val check: CheckBox = view.findViewById(R.id.invoice_item_check)
        val number: TextView = view.findViewById(R.id.invoice_item_no)
        val time: TextView = view.findViewById(R.id.invoice_item_time)
        val count: TextView = view.findViewById(R.id.invoice_item_count)
        val amount: TextView = view.findViewById(R.id.invoice_item_amount)
    }

    private val items = arrayListOf<InvoiceItemData>()

    /**
     * Read only while binding, so a change shows on the next redraw.
     */
    var choosing = true

    fun updateData(list: List<InvoiceItemData>?) {
        items.clear()
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    /**
     * A null list leaves the rows unchanged but still redraws them.
     */
    fun addData(list: List<InvoiceItemData>?) {
        list?.let { items.addAll(it) }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_invoice, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.check.visibility = if (choosing) View.VISIBLE else View.GONE
        // Rebinding takes the box's state from the item flag, so after a redraw it shows what
        // onItemClick recorded.
        holder.check.isChecked = item.isSelected
        holder.number.text = item.fic_no
        // business_time is in seconds
        holder.time.text = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(Date((item.business_time * 1000).toLong()))
        holder.count.text = holder.itemView.context.getString(R.string.invoice_parcel_count, item.pickup_num)
        holder.amount.text = ExpressTextHelper.moneyText(getMoneyText(item.total_amount))
        // A row tap only acts while choosing, but the check box's own tap always calls
        // onItemClick; the box is hidden when not choosing.
        holder.itemView.setOnClickListener { if (choosing) onItemClick(item) }
        holder.check.setOnClickListener { onItemClick(item) }
    }
}

/*
 * Backs the printer list in the connect dialog. Found printers are collected without repeats, each
 * row shows the name and a short serial taken from the address, and a tap passes that printer to
 * the optional click callback.
 */
package com.velmebex.express.printer.ui.bluetooth

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.printer.receiver.BluetoothPrinter
import kotlinx.android.synthetic.main.print_item_printer_connect.view.*
import com.velmebex.express.ph.R

class PrinterListAdapter(private val mItemClick: ((BluetoothPrinter) -> Unit)? = null)
    : RecyclerView.Adapter<PrinterListAdapter.PrinterViewHolder>() {

    private val printers = mutableListOf<BluetoothPrinter>()

    fun addData(printer: BluetoothPrinter) {
        // Two entries count as duplicates only when both name and address match, and each new
        // entry triggers a full list refresh.
        if (printers.find { it.name == printer.name && it.address == printer.address } == null) {
            printers.add(printer)
            notifyDataSetChanged()
        }
    }

    fun clear() {
        printers.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = printers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PrinterViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.print_item_printer_connect, parent, false)
        return PrinterViewHolder(view)
    }

    @SuppressLint("MissingPermission")
    override fun onBindViewHolder(holder: PrinterViewHolder, position: Int) {
        with(holder.itemView) {
            item_printer_connect_name.text = printers[position].name

            // Colons are removed and the first eight characters dropped, so "12:34:56:78:9A:BC"
            // becomes "123456789ABC" and shows as " 9ABC". An address with fewer than eight
            // characters left after removal throws.
            item_printer_connect_serial.text = " " + printers[position].address.replace(":", "").substring(8)
            setOnClickListener { mItemClick?.invoke(printers[position]) }
        }
    }

    inner class PrinterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}

/*
 * Shows a customer's order records in a RecyclerView, with a single placeholder row when the list
 * is empty. updateData swaps in a new list and redraws everything. getItemCount and
 * getItemViewType then choose between the placeholder and one normal row per record. Taps on a
 * row, or on its cancel and edit buttons, go to the one RecordItemListener set through
 * setOnItemClickListener, and they are dropped while no listener is set.
 */
package com.velmebex.express.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R
import com.velmebex.express.record.data.CustomerRecordData
import format.util.getStandardDate

class CRecordAdapter :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Both binding and click handling read this list by position, so it should change only through
     * updateData, which notifies the adapter.
     */
    var items = ArrayList<CustomerRecordData>()
    private var listener: RecordItemListener? = null

    inner class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        init {
            itemView.setOnClickListener {
                // A holder that is detached or waiting for a layout pass reports NO_POSITION, and
                // in that case the tap is ignored.
                val itemPosition = adapterPosition
                if (itemPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val data = items[itemPosition]
                listener?.onItemClick(data, itemView)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    enum class ItemViewType {
        VIEWTYPE_NORMAL,
        VIEWTYPE_EMPTY,
    }

    override fun getItemCount(): Int {
        // An empty list still reports one row so the placeholder can show: three records give 3,
        // and no records give 1.
        if (items.size > 0) {
            return items.size
        }
        return 1
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 with no records maps to VIEWTYPE_EMPTY (ordinal 1), and every other case maps
        // to VIEWTYPE_NORMAL (ordinal 0).
        return if (position == 0 && items.size == 0) ItemViewType.VIEWTYPE_EMPTY.ordinal else ItemViewType.VIEWTYPE_NORMAL.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Placeholder rows need no binding, so only normal rows are filled in here.
        when (holder.itemViewType) {
            ItemViewType.VIEWTYPE_NORMAL.ordinal -> {
                val itemView = holder.itemView
                val data = items[position]
                itemView.findViewById<TextView>(R.id.tvSubmitTime).text = getStandardDate(data.created_at)
                itemView.findViewById<TextView>(R.id.tvSrcCity).text = data.src_province_name
                itemView.findViewById<TextView>(R.id.tvSrcName).text = data.src_name
                itemView.findViewById<TextView>(R.id.tvStatus).text = data.state
                itemView.findViewById<TextView>(R.id.tvDstCity).text = data.dst_province_name
                itemView.findViewById<TextView>(R.id.tvDstName).text = data.dst_name
                itemView.findViewById<TextView>(R.id.tvStatusTitle).text = data.state
                // The operate area shows only when user_order_state is 0 or 1. For example, state
                // 2 hides it along with the view whose id is line.
                itemView.findViewById<View>(R.id.llOperate).visibility = if (data.user_order_state == 0||data.user_order_state ==1) View.VISIBLE else View.GONE
                itemView.findViewById<View>(com.huawei.hms.scankit.R.id.line).visibility = if (data.user_order_state == 0||data.user_order_state ==1) View.VISIBLE else View.GONE
                // Both button listeners capture the position at bind time rather than reading it
                // when tapped.
                itemView.findViewById<View>(R.id.cancelOrder).setOnClickListener { onCancelClick(data, position, it) }
                itemView.findViewById<View>(R.id.editOrder).setOnClickListener { onEditClick(data, position, it) }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any view type other than the normal ordinal gets the empty-list layout.
        return if (viewType == ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            ItemViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_creord, parent, false))
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.empty_record_list_layout, parent, false)
            )
        }
    }

    fun setOnItemClickListener(onItemClickListener: RecordItemListener) {
        this.listener = onItemClickListener
    }

    /**
     * Callbacks for a row tap and for the cancel and edit buttons; the cancel and edit callbacks
     * also receive the bound position.
     */
    interface RecordItemListener {

        fun onItemClick(item: CustomerRecordData, view: View?)

        fun onCancelTask(item: CustomerRecordData, position: Int)

        fun onEditTask(item: CustomerRecordData, position: Int)

    }

    private fun onCancelClick(item: CustomerRecordData, position: Int, view: View) {
        listener?.onCancelTask(item, position)
    }

    private fun onEditClick(item: CustomerRecordData, position: Int, view: View) {
        listener?.onEditTask(item, position)
    }


    fun updateData(datas: List<CustomerRecordData>) {
        items.clear()
        // The old contents are cleared first, so the passed list fully replaces them instead of
        // being appended.
        items.addAll(datas)
        notifyDataSetChanged()
    }
}

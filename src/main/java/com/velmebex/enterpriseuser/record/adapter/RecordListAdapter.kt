/*
 * Shows pickup-task records in a RecyclerView and routes each row's buttons to one
 * OnItemClickListener. Callers fill items through updateData (replace) or addDatas (append); both
 * set the updated flag, so that after the first load an empty list shows a single empty-state row
 * instead of nothing. onBindViewHolder picks the visible actions for each row from the item's
 * flags and binds click handlers that pass the item and its adapter position to the listener.
 * After a rating is sent, updateEvaluateState flips the item's flags so the row shows the
 * see-rating action instead of the rating bar.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.record.RecordItemData
import com.velmebex.express.ph.R
import format.util.getStandardDate

/**
 * The pickup-task records: one row a task (time, pickup address, state, parcel count) with the
 * actions its state allows (call the courier, cancel, modify, rate the pickup or see the rating),
 * and one empty row once a load brought nothing.
 */
open class RecordListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public list of rows that every callback reads directly, so changes made to it from outside
     * show only after a matching notify call.
     */
    val items = ArrayList<RecordItemData>()
    /**
     * False until the first updateData or addDatas call; until then an empty list gives zero rows,
     * so no empty-state row appears before any data arrives.
     */
    private var updated = false
    /**
     * Receives all row actions; it is null until setOnItemClickListener, and every handler calls
     * it with ?. so clicks before then do nothing.
     */
    private var listener: OnItemClickListener? = null

    /**
     * Only the ordinals are used as RecyclerView view types, so the constant order links
     * getItemViewType to onCreateViewHolder.
     */
    enum class ItemViewType {
        VIEWTYPE_NORMAL,
        VIEWTYPE_EMPTY
    }

    interface OnItemClickListener {
        fun callPhone(item: String)
        fun onCancelTask(item: RecordItemData, position: Int)
        fun onItemClick(item: RecordItemData, view: View?)
        fun onModify(item: RecordItemData, position: Int)
        fun seeEvaluate(item: RecordItemData, position: Int)
        fun toEvaluate(item: RecordItemData, position: Int, f: Float)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Example: after a load that returned nothing, updated is true and items is empty, so the
     * count is 1 (the empty row); before any load it is 0; with 5 items it is 5.
     */
    override fun getItemCount() = if (updated && items.isEmpty()) 1 else items.size

    /**
     * The type depends on the whole list, not the position: when items is empty, the one position
     * there can be is the empty row.
     */
    override fun getItemViewType(position: Int) =
        if (items.isEmpty()) ItemViewType.VIEWTYPE_EMPTY.ordinal else ItemViewType.VIEWTYPE_NORMAL.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            TaskViewHolder(inflater.inflate(R.layout.item_record_task, parent, false))
        } else {
            // The empty row has no data to bind, so an anonymous holder over the empty layout is
            // enough; onBindViewHolder skips it.
            object : RecyclerView.ViewHolder(inflater.inflate(R.layout.empty_record_list_layout, parent, false)) {}
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Empty-row holders are not TaskViewHolder; returning here also keeps items[position] from
        // being read while items is empty.
        if (holder !is TaskViewHolder) return
        val item = items[position]
        holder.tvTime.text = getStandardDate(item.created_at)
        holder.tvStatus.text = item.state_text
        // Blank parts are dropped so a missing province, city or district leaves no double space;
        // for example "A", "", "C", "12 Rd" gives "A C 12 Rd".
        holder.tvAddress.text = listOf(item.src_province_name, item.src_city_name, item.src_district_name, item.src_detail_address)
            .filter { it.isNotEmpty() }.joinToString(" ")
        holder.tvCount.text = holder.itemView.context.getString(R.string.total_pieces, item.parcel_number.toString())
        // The ticket message takes priority over the timeout text; when both are null the text is
        // empty and the next line hides the view.
        holder.tvMessage.text = item.ticket_message ?: item.timeout_at_text ?: ""
        holder.tvMessage.visibility = if (holder.tvMessage.text.isNullOrEmpty()) View.GONE else View.VISIBLE

        // The staff mobile is preferred; otherwise the first of staff_phones, which is null for an
        // empty list, and then the call action is hidden.
        val phone = item.staff_info_mobile ?: item.staff_phones.firstOrNull()
        holder.tvCall.visibility = if (phone.isNullOrEmpty()) View.GONE else View.VISIBLE
        holder.tvCall.setOnClickListener { phone?.let { listener?.callPhone(it) } }
        holder.tvCancel.visibility = if (item.cancelable) View.VISIBLE else View.GONE
        holder.tvCancel.setOnClickListener { listener?.onCancelTask(item, position) }
        holder.tvModify.visibility = if (item.update_enabled) View.VISIBLE else View.GONE
        holder.tvModify.setOnClickListener { listener?.onModify(item, position) }

        // The rating bar shows only while rating is allowed and not yet done; once evaluation is
        // true the see-rating action shows instead.
        holder.llEvaluate.visibility = if (item.can_evaluation && !item.evaluation) View.VISIBLE else View.GONE
        holder.tvSeeEvaluate.visibility = if (item.evaluation) View.VISIBLE else View.GONE
        holder.tvSeeEvaluate.setOnClickListener { listener?.seeEvaluate(item, position) }
        // Removing the old listener before the reset to 0 keeps the reset from reaching a handler
        // bound to the item this recycled view showed before.
        holder.ratingBar.setOnRatingBarChangeListener(null)
        holder.ratingBar.rating = 0f
        // Only user touches with a nonzero rating are reported, so programmatic resets and a
        // rating cleared to 0 send nothing.
        holder.ratingBar.setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser && rating > 0) listener?.toEvaluate(item, position, rating)
        }
        holder.itemView.setOnClickListener { listener?.onItemClick(item, it) }
    }

    /** Replaces the rows (first page or refresh). */
    fun updateData(datas: List<RecordItemData>) {
        items.clear()
        items.addAll(datas)
        updated = true
        // The whole list is notified because both the count and the presence of the empty row can
        // change.
        notifyDataSetChanged()
    }

    /** Adds the next page after the loaded rows. */
    fun addDatas(datas: List<RecordItemData>) {
        items.addAll(datas)
        updated = true
        notifyDataSetChanged()
    }

    /** Marks the task rated after its rating was sent. */
    fun updateEvaluateState(position: Int) {
        // Out-of-range positions, for example from a list that was replaced after the rating
        // started, are ignored.
        if (position in items.indices) {
            items[position].evaluation = true
            items[position].can_evaluation = false
            notifyItemChanged(position)
        }
    }

    inner class TaskViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvTime: TextView = itemView.findViewById(R.id.tvTaskTime)
        val tvStatus: TextView = itemView.findViewById(R.id.tvTaskStatus)
        val tvAddress: TextView = itemView.findViewById(R.id.tvTaskAddress)
        val tvCount: TextView = itemView.findViewById(R.id.tvTaskCount)
        val tvMessage: TextView = itemView.findViewById(R.id.tvTaskMessage)
        val tvCall: TextView = itemView.findViewById(R.id.tvTaskCall)
        val tvCancel: TextView = itemView.findViewById(R.id.tvTaskCancel)
        val tvModify: TextView = itemView.findViewById(R.id.tvTaskModify)
        val llEvaluate: View = itemView.findViewById(R.id.llEvaluate)
        val ratingBar: RatingBar = itemView.findViewById(R.id.ratingBar)
        val tvSeeEvaluate: TextView = itemView.findViewById(R.id.tvToSeeEvaluate)
    }
}

/*
 * Shows one row per entry in items, with rows made by ParcelViewHolder and one EmptyViewHolder row
 * for an empty loaded list. updateData and setEmptyData are the only calls that mark the data as
 * loaded, so before the first of them the list shows nothing. Row buttons are wired once, in
 * onCreateViewHolder through listen(). When tapped, a button reads its position again and hands
 * the item to whichever of the four listeners the screen has set. mSearchReturn changes both what
 * a row shows and which number is copied.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RatingBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.core.net.ApiResponse
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import com.velmebex.utils.setDefCopyAfter
import com.velmebex.widget.copytext.CopyTextView
import format.util.getParcelTime

/**
 * The parcel list of the records pages and searches: one row a parcel (receiver, number, state and
 * the actions its state allows), a date header where the day changes, and one empty row once a
 * load brought nothing. In search mode the date headers are hidden and the recent number shows.
 */
open class MyParcelListAdapter @JvmOverloads constructor(protected val mSearchReturn: Boolean = false) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Exposed and mutable. Click handlers and updateEvaluateState index into it directly, so a
     * change made from outside must be followed by a notify call.
     */
    val items = ArrayList<OrderListData>()
    /**
     * Stays false until the first updateData or setEmptyData. Until then an empty list shows no
     * empty row, rather than the no-record text.
     */
    private var updated = false
    /**
     * Set only by setEmptyData and cleared by each updateData, so a stale server message never
     * appears after a later load.
     */
    private var emptyMessage: String? = null

    protected var mOnItemClickListener: OnItemClickListener? = null
    private var moreOperationListener: MoreOperationListener? = null
    private var parcelExceptionListener: ParcelExceptionListener? = null
    private var notReceiveParcelListener: NotReceiveParcelListener? = null

    interface OnItemClickListener {
        fun onItemClick(item: OrderListData, view: View?)
        fun packageAgain(item: OrderListData, position: Int)
        fun seeEvaluate(item: OrderListData, position: Int)
        fun toEvaluate(item: OrderListData, position: Int, starNumber: Float)
    }

    interface MoreOperationListener {
        fun moreOperation(item: OrderListData, view: View?, position: Int)
    }

    /**
     * Has the same shape as NotReceiveParcelListener, but each is set on its own, so the exception
     * button and the not-received button can go to different handlers.
     */
    interface ParcelExceptionListener {
        fun feedBack(item: OrderListData, view: View?, position: Int)
    }

    interface NotReceiveParcelListener {
        fun feedBack(item: OrderListData, view: View?, position: Int)
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        mOnItemClickListener = listener
    }

    fun setMoreOperationListener(listener: MoreOperationListener) {
        moreOperationListener = listener
    }

    fun setParcelExceptionListener(listener: ParcelExceptionListener) {
        parcelExceptionListener = listener
    }

    fun setNotReceiveParcelListener(listener: NotReceiveParcelListener) {
        notReceiveParcelListener = listener
    }

    /**
     * Example: before any load, 0 rows are shown. After a load that returned nothing, 1 empty row
     * is shown. After 5 parcels, 5 rows are shown.
     */
    override fun getItemCount() = if (updated && items.isEmpty()) 1 else items.size

    /**
     * Any position maps to the empty type while items is empty, so the single row from
     * getItemCount becomes the message row.
     */
    override fun getItemViewType(position: Int) =
        if (items.isEmpty()) RecordListAdapter.ItemViewType.VIEWTYPE_EMPTY.ordinal
        else RecordListAdapter.ItemViewType.VIEWTYPE_NORMAL.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == RecordListAdapter.ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            // Listeners are attached per holder, not per bind. listen() looks up the item at click
            // time, so recycled rows act on the parcel they currently show.
            ParcelViewHolder(inflater.inflate(R.layout.item_my_parcel_list, parent, false)).apply { listen(this) }
        } else {
            EmptyViewHolder(inflater.inflate(R.layout.empty_record_list_layout, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyViewHolder) {
            // Falls back to the no_record text when the server sent no message or the list came
            // from updateData.
            holder.message?.text = emptyMessage ?: holder.itemView.context.getString(R.string.no_record)
            return
        }
        val item = items[position]
        val viewHolder = holder as ParcelViewHolder
        val currentDate = getParcelTime(item.created_at.toLong())
        // Example: rows 3 and 4 both give the same getParcelTime text, so only row 3 shows the
        // header. Row 0 always shows it outside search mode.
        val lastDate = if (position > 0) getParcelTime(items[position - 1].created_at.toLong()) else null
        viewHolder.tvParcelData?.text = currentDate
        // In search mode every header is hidden, whatever the dates.
        viewHolder.tvParcelData?.visibility = if (mSearchReturn || currentDate == lastDate) View.GONE else View.VISIBLE
        viewHolder.tvDstProvince?.text = item.dst_province_name
        viewHolder.tvDstName?.text = item.dst_name
        viewHolder.tvDstPhone?.text = item.dst_phone
        // A search row shows and copies recent_pno; the record lists use pno.
        val pno = if (mSearchReturn) item.recent_pno else item.pno
        viewHolder.parcelNoTx?.text = viewHolder.itemView.context.getString(R.string.parcelNo) + " " + pno
        viewHolder.parcelNoTx?.setDefCopyAfter(pno)
        viewHolder.parcelState?.text = item.state_text

        // the actions each state allows
        viewHolder._operation?.visibility = if (item.isDeliverType()) View.VISIBLE else View.GONE
        viewHolder._feedback?.visibility = if (item.complained) View.VISIBLE else View.GONE
        // Any nonzero value shows the not-received button.
        viewHolder._not_received?.visibility = if (item.signed_not_received_enabled != 0) View.VISIBLE else View.GONE
        viewHolder._package_again?.visibility = if (item.isSignedType()) View.VISIBLE else View.GONE
        // Hidden on every bind.
        viewHolder._compensation_layout?.visibility = View.GONE

        // a signed parcel can be rated once; a rated one shows its rating
        val canRate = item.isSignedType() && !item.evaluation
        // The rating bar shows only on signed parcels that are not yet rated. Once
        // updateEvaluateState marks a parcel rated, its row switches to the see-rating link.
        viewHolder.llEvaluate?.visibility = if (canRate) View.VISIBLE else View.GONE
        viewHolder.mEvaluateLine?.visibility = if (item.isSignedType()) View.VISIBLE else View.GONE
        viewHolder.tvToSeeEvaluate?.visibility = if (item.isSignedType() && item.evaluation) View.VISIBLE else View.GONE
        // A recycled row would otherwise keep another parcel's stars. This reset has fromUser
        // false, so the change listener ignores it.
        viewHolder.ratingBar?.rating = 0f // not the user's pick: no rating starts
    }

    /**
     * A row's actions, wired once when the row is made and handed the parcel the row shows when
     * used: a subclass that binds its own texts (the receive-side lists) keeps them.
     */
    private fun listen(holder: ParcelViewHolder) {
        fun act(block: (OrderListData, Int) -> Unit) = View.OnClickListener {
            // Read when the row is tapped, not when it is bound. A position outside items, such as
            // the no-position value during a removal, makes the tap do nothing.
            val position = holder.bindingAdapterPosition
            if (position in items.indices) block(items[position], position)
        }
        holder._operation?.setOnClickListener(act { item, position -> moreOperationListener?.moreOperation(item, holder._operation, position) })
        holder._feedback?.setOnClickListener(act { item, position -> parcelExceptionListener?.feedBack(item, holder._feedback, position) })
        holder._not_received?.setOnClickListener(act { item, position -> notReceiveParcelListener?.feedBack(item, holder._not_received, position) })
        holder._package_again?.setOnClickListener(act { item, position -> mOnItemClickListener?.packageAgain(item, position) })
        holder.tvToSeeEvaluate?.setOnClickListener(act { item, position -> mOnItemClickListener?.seeEvaluate(item, position) })
        holder.itemView.setOnClickListener(act { item, _ -> mOnItemClickListener?.onItemClick(item, holder.itemView) })
        holder.ratingBar?.setOnRatingBarChangeListener { _, rating, fromUser ->
            val position = holder.bindingAdapterPosition
            // Only a user's drag above zero on a row that still exists reaches toEvaluate. Resets
            // made by the code pass fromUser false.
            if (fromUser && rating > 0 && position in items.indices) mOnItemClickListener?.toEvaluate(items[position], position, rating)
        }
    }

    /**
     * Replaces the rows, or adds them after the loaded ones when accumulate is set (the next page).
     */
    fun updateData(datas: List<OrderListData>, accumulate: Boolean = false) {
        // Example: a first page of 20 replaces the rows. The next page of 20 with accumulate set
        // gives 40 rows.
        if (!accumulate) items.clear()
        items.addAll(datas)
        updated = true
        emptyMessage = null
        // The whole list is refreshed because the row count can jump between the single empty row
        // and many parcel rows.
        notifyDataSetChanged()
    }

    /** Marks the row rated after its rating was sent. */
    fun updateEvaluateState(position: Int) {
        // An index that is no longer in the list, for example after a reload, is ignored.
        if (position in items.indices) {
            items[position].evaluation = true
            notifyItemChanged(position)
        }
    }

    /** A search that found nothing: no rows, and the server's message in the empty row. */
    fun setEmptyData(response: ApiResponse) {
        // Clears any rows that were shown earlier, so the only row left is the one that shows the
        // server's message.
        items.clear()
        updated = true
        // A null message falls back to the no_record text when the row is bound.
        emptyMessage = response.message
        notifyDataSetChanged()
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val message: TextView? = itemView.findViewById(R.id.emptyMessage)
    }

    inner class ParcelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tvParcelData: TextView? = itemView.findViewById(R.id.tvParcelData)
        val tvDstProvince: TextView? = itemView.findViewById(R.id.tvDstProvince)
        val tvDstName: TextView? = itemView.findViewById(R.id.tvDstName)
        val tvDstPhone: TextView? = itemView.findViewById(R.id.tvDstPhone)
        val parcelNoTx: CopyTextView? = itemView.findViewById(R.id.parcelNo)
        val parcelState: TextView? = itemView.findViewById(R.id.parcelState)
        val llEvaluate: View? = itemView.findViewById(R.id.llEvaluate)
        val ratingBar: RatingBar? = itemView.findViewById(R.id.ratingBar)
        val mEvaluateLine: View? = itemView.findViewById(R.id.evaluateLine)
        val tvToSeeEvaluate: TextView? = itemView.findViewById(R.id.tvToSeeEvaluate)
        val _operation: TextView? = itemView.findViewById(R.id._operation)
        val _feedback: TextView? = itemView.findViewById(R.id._feedback)
        val _not_received: TextView? = itemView.findViewById(R.id._not_received)
        val _package_again: TextView? = itemView.findViewById(R.id._package_again)
        /**
         * Always hidden by onBindViewHolder.
         */
        val _compensation_layout: View? = itemView.findViewById(R.id._compensation_layout)
        val _apply_compensation: TextView? = itemView.findViewById(R.id._apply_compensation)
        val _view_compensation: TextView? = itemView.findViewById(R.id._view_compensation)
    }
}

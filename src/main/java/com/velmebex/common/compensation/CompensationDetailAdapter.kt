/*
 * Holds one ClaimDetailData, set through updateData. Position 0 is the head view and positions 1
 * to n are schedule entries, so adapter position p shows schedule[p - 1].
 */
package com.velmebex.common.compensation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R

/**
 * A claim's detail: the head (amount, parcel, state, remark) and then its progress, one row a
 * step, the steps up to the current one marked done.
 */
class CompensationDetailAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var detail: ClaimDetailData? = null

    /**
     * No detail gives zero rows; otherwise one head row plus one per step, so three schedule
     * entries give 4 items.
     */
    override fun getItemCount() = detail?.let { 1 + it.schedule.size } ?: 0

    override fun getItemViewType(position: Int) = if (position == 0) HEAD else STEP

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == HEAD) {
            object : RecyclerView.ViewHolder(CompensationDetailHeadView(parent.context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }) {}
        } else {
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_compensation_schedule, parent, false)
            ) {}
        }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows are only bound after updateData has stored a detail.
        val data = detail ?: return
        if (position == 0) {
            (holder.itemView as CompensationDetailHeadView).refreshUI(data)
            return
        }
        val step = data.schedule[position - 1]
        holder.itemView.findViewById<TextView>(R.id.scheduleTitle).text = step.title
        holder.itemView.findViewById<TextView>(R.id.scheduleTime).text = step.date_time
        holder.itemView.findViewById<TextView>(R.id.scheduleRemark).apply {
            text = step.remark
            // An empty remark collapses its line rather than leaving a blank gap.
            visibility = if (step.remark.isEmpty()) View.GONE else View.VISIBLE
        }
        // Marks a step done by comparing its position with current_step: with current_step 2,
        // positions 1 and 2 (schedule[0] and schedule[1]) are selected and position 3 is not.
        holder.itemView.findViewById<View>(R.id.scheduleDot).isSelected = position <= data.current_step
    }

    fun updateData(data: ClaimDetailData) {
        detail = data
        // Redraws everything, because both the head and the row count can change with new data.
        notifyDataSetChanged()
    }

    private companion object {
        const val HEAD = 0
        const val STEP = 1
    }
}

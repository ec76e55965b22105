/*
 * Binds one SuggestionItem into a feedback list row. reply_status picks a text colour and a
 * background shape for the status label. The status name, type, content and creation time are then
 * copied into four TextViews.
 */
package com.velmebex.express.suggestion.adapter

import android.graphics.Color
import android.widget.TextView
import com.velmebex.common.adapter.AdapterViewHolder
import com.velmebex.common.adapter.BaseAdapter
import com.velmebex.express.ph.R
import com.velmebex.express.suggestion.SuggestionItem

class FeedBackAdapter : BaseAdapter<SuggestionItem>(R.layout.item_complaint_suggestion_layout) {
    override fun fillData(holder: AdapterViewHolder, position: Int, data: SuggestionItem) {
        // Every branch of the when below reassigns this, so this initial value is never the one
        // applied.
        var bgDrawable = R.drawable.shape_feedback_2
        //处理状态颜色
        val fontColor = when (data.reply_status) {
            "0" -> {
                bgDrawable = R.drawable.shape_feedback_2
                Color.parseColor("#E18C00")
            }
            "1" -> {
                bgDrawable= R.drawable.shape_feedback_1
                Color.parseColor("#1474E4")
            }
            "2" -> {
                bgDrawable= R.drawable.shape_feedback_3

                Color.parseColor("#5AB300")
            }
            "3" -> {
                bgDrawable= R.drawable.shape_feedback_4

                Color.parseColor("#303133")
            }
            else -> {
                bgDrawable= R.drawable.shape_feedback_3

                Color.parseColor("#5AB300")
            }
        }
        holder.itemView.findViewById<TextView>(R.id._question_status)
            .setTextColor(fontColor)

        holder.itemView.findViewById<TextView>(R.id._question_status).run {
            setBackgroundResource(bgDrawable)
            // The label text comes from reply_status_name, while reply_status only chooses the
            // styling.
            text = data.reply_status_name
        }
        holder.itemView.findViewById<TextView>(R.id._question_type).text = data.type_info
        holder.itemView.findViewById<TextView>(R.id._question_content).text = data.content

        holder.itemView.findViewById<TextView>(R.id._question_time).text = data.create_time
    }
}

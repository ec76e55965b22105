/*
 * Lists search history strings and reports each tap to onItemListener with the tapped index and
 * its text. setSearchList replaces the whole list and clearPositionData removes one entry, and
 * each is followed by a full rebind.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.ph.R

/**
 * @Description 点击历史记录
 */
class SearchHistoryAdapter(private val onItemListener: (Int, String) -> Unit) :
    RecyclerView.Adapter<SearchHistoryAdapter.ViewHolder>() {
    val historyList = ArrayList<String>()

    /**
     * The position must be a valid index into historyList, or removeAt throws.
     */
    fun clearPositionData(position: Int) {
        historyList.removeAt(position)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return historyList.size
    }

    fun setSearchList(histories: List<String>) {
        historyList.clear()
        historyList.addAll(histories)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.mHistoryTextView.text = historyList[position]
        holder.mHistoryTextView.setOnClickListener {
            // The position is the one captured at bind time. The check skips the callback if the
            // list has since shrunk below it.
            if (position < historyList.size) {
                onItemListener(position, historyList[position])
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.item_search,
                parent,
                false
            )
        )
    }

    class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val mHistoryTextView: TextView =
            itemView.findViewById(R.id.searchHistoryItem)
    }
}

/*
 * Shows the parcel query history as a list framed by a fixed header row and a trailing clear row,
 * and reports clicks through OnItemClickListener. Entry rows map to items shifted by one, so with
 * 3 items itemCount is 5, positions 1 to 3 show items 0 to 2, and position 4 is the clear row.
 * updateData replaces the whole list and redraws everything.
 */
package com.velmebex.express.parcel.query.adapter

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.express.parcel.query.api.InquireHistoryData
import com.velmebex.express.utils.getStandardDate
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.express.ph.R

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private var onItemClickListener: OnItemClickListener? = null
    var items: ArrayList<InquireHistoryData> = ArrayList()

    // One header row and one trailing "clear" row around the history entries
    override fun getItemCount() = if(items.isEmpty()){
        2
    }else{
        items.size+2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        val ansItem = holder as HistoryViewHolder

        val ansList = ansItem.itemView.findViewById<UserTabView>(R.id.v_his_parcel)
        // Views are recycled, so the colour and visibility are set again on every bind.
        ansList.tvMiddle.setTextColor(Color.parseColor("#303133"))
        if(position==0){
            ansList.tvMiddle.visibility = View.GONE
            ansList.tvName.text = ansList.context.resources.getString(R.string.mineReord)
            ansList.tvMiddle.text = ""
        }else if(position == itemCount-1){
            ansList.tvMiddle.visibility = View.VISIBLE
            ansList.tvMiddle.text = ansList.context.resources.getString(R.string.cleanReord)
            ansList.tvName.text = ""
        }else{
            // The offset of one skips the header row.
            ansList.tvName.text = getStandardDate(items[position-1].inquireTime)
            ansList.tvMiddle.visibility = View.VISIBLE
            ansList.tvMiddle.text = items[position-1].pno
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_parcel_list_his, parent, false)
        return HistoryViewHolder(view)
    }

    inner class HistoryViewHolder(view: View) :
        RecyclerView.ViewHolder(view) {
        init {
            view.setOnClickListener {
                // The header row ignores clicks, and the last row passes its position to
                // onItemClick.
                if(layoutPosition != 0){
                    if(layoutPosition == (itemCount-1))
                        onItemClickListener?.onItemClick(layoutPosition)
                    else{
                        // When the list is empty only the header and clear rows exist, so this
                        // guard stops items[-1] from being read.
                        if(items.isEmpty())
                            return@setOnClickListener
                        onItemClickListener?.toSearchClick(items[layoutPosition - 1])
                    }
                }
            }
        }
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.onItemClickListener = onItemClickListener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
        fun toSearchClick(data: InquireHistoryData)
    }

    /**
     * Clears and refills the same list instance, then calls notifyDataSetChanged because every row
     * may have changed.
     */
    fun updateData(datas: List<InquireHistoryData>) {
        items.clear()
        items.addAll(datas)
        this.notifyDataSetChanged()
    }
}

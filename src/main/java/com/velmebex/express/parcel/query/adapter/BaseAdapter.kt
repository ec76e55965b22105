/*
 * A generic RecyclerView adapter that inflates one layout for every row and leaves binding to
 * subclasses through fillData. Rows come from mDatas: addData appends to it and updateData
 * replaces it, and each call then refreshes the whole list with notifyDataSetChanged. Row taps go
 * to an optional listener.
 */
package com.velmebex.express.parcel.query.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.utils.clickWithTrigger

open abstract class BaseAdapter<T>(@LayoutRes itemLayoutId: Int) : RecyclerView.Adapter<BaseViewHolder2>() {
    var mDatas: ArrayList<T>? = ArrayList()
    var layoutId: Int = 0
    private var onItemClickListener: OnItemClickListener<T>? = null

    init {
        this.layoutId = itemLayoutId
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.onItemClickListener = onItemClickListener
    }

    fun addData(list: List<T>?) {
        // A null or empty list returns at once, with no refresh.
        if (list.isNullOrEmpty()) return
        mDatas?.addAll(list)
        notifyDataSetChanged()
    }

    fun updateData(data: List<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    fun updateData(data: Set<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        // A null mDatas counts as zero rows.
        return mDatas?.size ?: 0
    }

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        fillData(holder, position, mDatas!![position])
        // The listener is read when the tap happens, so a listener set after binding still gets
        // the clicks.
        holder.itemView.clickWithTrigger {
            onItemClickListener?.onItemClick(mDatas!![position], position)
        }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val convertView = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder2(convertView)
    }

    abstract fun fillData(holder: BaseViewHolder2, position: Int, data: T)

    interface OnItemClickListener<T> {

        fun onItemClick(item: T, position: Int)
    }
}

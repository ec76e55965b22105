/*
 * Generic RecyclerView adapter that inflates the same layout for every row and leaves row binding
 * to subclasses through fillData. Rows come from mDatas: addData appends to it, and both
 * updateData overloads replace its contents. Each change calls notifyDataSetChanged to refresh the
 * whole list. A row click passes that row's item and position to one optional listener.
 */
package com.velmebex.express.address_lib

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView

abstract class BaseAdapter<T>(@LayoutRes itemLayoutId: Int) : RecyclerView.Adapter<BaseViewHolder>() {
    private var mOnItemClickListener: OnItemClickListener<T>? = null
    var mDatas: ArrayList<T>? = ArrayList()
    var layoutId: Int = itemLayoutId

    /**
     * Null or empty input is ignored, so no refresh is triggered in that case.
     */
    fun addData(list: List<T>?) {
        if (list != null && !list.isEmpty()) {
            mDatas?.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        fillData(holder, position, mDatas!![position])
        // The listener field is read when the click happens, so a listener set after binding still
        // receives clicks from rows already on screen.
        holder.itemView.setOnClickListener {
            mOnItemClickListener?.onItemClick(mDatas!![position], position)
        }
    }

    abstract fun fillData(holder: BaseViewHolder, position: Int, data: T)


    override fun getItemCount(): Int = mDatas?.size ?: 0

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.mOnItemClickListener = onItemClickListener
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflate: View = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder(inflate)
    }

    fun updateData(data: List<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }

    fun updateData(data: Set<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }
}

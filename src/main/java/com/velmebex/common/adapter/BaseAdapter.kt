/*
 * Base RecyclerView adapter that inflates the same item layout for every row and leaves the
 * binding to subclasses through fillData. Rows come in through addData, which appends, or
 * updateData, which replaces them, and each call ends with a full notifyDataSetChanged.
 * onBindViewHolder binds each row and attaches a click handler that passes the item and its
 * position to the listener.
 */
package com.velmebex.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.utils.clickWithTrigger

abstract class BaseAdapter<T>( @LayoutRes itemLayoutId:Int)  : RecyclerView.Adapter<AdapterViewHolder>(){

    private var mOnItemClickListener: OnItemClickListener<T>? = null
    var mDatas: ArrayList<T>? = arrayListOf<T>()
    var layoutId = itemLayoutId
    /**
     * A null or empty list is ignored and triggers no refresh.
     */
    fun addData(list: List<T>?){
        if (!list.isNullOrEmpty()) {
            mDatas?.addAll(list)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return mDatas?.size ?: 0
    }

    /**
     * 设置item点击事件
     */
    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     *  点击事件接口
     */
    fun interface OnItemClickListener<T> {
        /**
         * @param item 点击的Item实体
         * @param position 点击的位置
         */
        fun onItemClick(item: T, position: Int)
    }

    fun updateData(data: List<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        // The !! depends on mDatas being non-null. A null list reports zero items, so no row gets
        // bound.
        fillData(holder, position, mDatas!![position])
        holder.itemView.clickWithTrigger {
            // The list is read when the click happens, using the position captured at bind time.
            mOnItemClickListener?.onItemClick(mDatas!![position], position)
        }
    }

    /**
     * fill data for this holder
     */
    abstract fun fillData(holder: AdapterViewHolder, position: Int, data: T)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        return AdapterViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    }

    fun updateData(data: Set<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }
}

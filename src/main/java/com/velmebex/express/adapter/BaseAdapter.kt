/*
 * Generic RecyclerView adapter that holds its items in a mutable list, inflates the same layout
 * for every row and leaves the binding of each row to subclasses through fillData. Callers replace
 * the list with updateData or append to it with addData, and each change refreshes the whole list.
 * For each row, onBindViewHolder passes the item at that position to fillData and connects a row
 * click to the optional item listener.
 */
package com.velmebex.express.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.utils.clickWithTrigger

abstract class BaseAdapter<T>(@LayoutRes itemLayoutId: Int) : RecyclerView.Adapter<BaseViewHolder2>() {

    var mDatas: ArrayList<T>? = null
    private var itemClickListener: OnItemClickListener<T>? = null
    var layoutId: Int = itemLayoutId

    init {
        mDatas = ArrayList()
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        itemClickListener = onItemClickListener
    }

    /**
     * 更新数据
     */
    fun updateData(data: List<T>) {
        // Clearing before adding makes this a full replacement rather than a merge.
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 更新数据
     */
    fun updateData(data: Set<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * 加载更多的数据
     */
    fun addData(list: List<T>?) {
        list?.let {
            // A null or empty list is ignored, so no refresh is triggered.
            if (it.isNotEmpty()) {
                mDatas?.addAll(it)
                notifyDataSetChanged()
            }
        }

    }



    override fun getItemCount(): Int = mDatas?.size ?: 0

    override fun onBindViewHolder(holder: BaseViewHolder2, position: Int) {
        fillData(holder, position, mDatas!![position])
        // The click handler reads the item at click time, and it does nothing if no listener has
        // been set.
        holder.itemView.clickWithTrigger {
            itemClickListener?.onItemClick(mDatas!![position], position)
        }
    }

    abstract fun fillData(holder: BaseViewHolder2, position: Int, data: T)


    /**
     * 设置列表项的点击事件
     */
    interface OnItemClickListener<T> {
        fun onItemClick(item: T, position: Int)
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        val inflate = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder2(inflate)
    }
}

/*
 * Generic RecyclerView adapter that keeps its items in one mutable list and inflates the same
 * layout for every row, leaving the binding of each row to subclasses through fillData. addData
 * appends and updateData replaces the list, and both redraw everything with notifyDataSetChanged.
 * onBindViewHolder calls fillData first, then sets a click handler that passes the item and
 * position to the optional listener.
 */
package com.velmebex.creditpay.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.utils.clickWithTrigger

abstract class BaseAdapter<T>(@LayoutRes itemLayoutId: Int) : RecyclerView.Adapter<BaseViewHolder2>() {
    var mDatas: ArrayList<T>? = ArrayList()
    private var mOnItemClickListener: OnItemClickListener<T>? = null
    var layoutId = itemLayoutId


    /**
     * Only a non-null, non-empty list is appended, so null or empty input changes nothing and
     * causes no refresh.
     */
    fun addData(list: List<T>?) {
        list?.let {
            if (list.isNotEmpty()) {
                mDatas?.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

    /**
     * item数量
     */
    override fun getItemCount(): Int {
        // A null mDatas counts as zero rows.
        return mDatas?.size ?: 0
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener<T>) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * fill the data here
     */
    abstract fun fillData(holder: BaseViewHolder2, position: Int, data: T)

    /**
     * Clears the list and then copies in the new items, so passing the adapter's own mDatas would
     * leave it empty.
     */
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

    override fun onBindViewHolder(holder: BaseViewHolder2, i: Int) {
        fillData(holder, i, mDatas!![i])
        holder.itemView.clickWithTrigger {
            // Looks up mDatas again at click time using the position that was bound.
            mOnItemClickListener?.onItemClick(mDatas!![i], i)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder2 {
        // attachToRoot is false because RecyclerView adds the row itself; parent is still passed
        // so the layout params resolve against it.
        val inflate = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return BaseViewHolder2(inflate)
    }

    /**
     * Adapter item click event listener
     */
    interface OnItemClickListener<T> {

        /**
         * item click
         *
         */
        fun onItemClick(item: T, position: Int)
    }
}

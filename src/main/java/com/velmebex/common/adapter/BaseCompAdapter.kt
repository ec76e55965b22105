package com.velmebex.common.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.utils.clickWithTrigger

abstract class BaseCompAdapter<T,E>(
    @LayoutRes itemLayoutId: Int,
    val mDatas: ArrayList<T> = arrayListOf(),
    val mElDatas: ArrayList<E> = arrayListOf()
) :
    RecyclerView.Adapter<AdapterViewHolder>() {
    private var itemClickListener: OnItemWithElClickListener<T,E>? = null
    var layoutId = itemLayoutId

    fun addData(list: List<T>?) {
        if (!list.isNullOrEmpty()) {
            mDatas?.addAll(list)
            notifyDataSetChanged()
        }
    }
    fun addElData(list: List<E>?) {
        if (!list.isNullOrEmpty()) {
            mElDatas?.addAll(list)
            notifyDataSetChanged()
        }
    }

    /**
     * how many items in adapter
     */
    override fun getItemCount(): Int {
        // The count comes from mDatas alone. A position with no matching item in mElDatas binds
        // with a null element.
        return mDatas?.size ?: 0
    }


    /**
     * set on item click call back to adapter
     */
    fun setOnItemClickListener(onItemClickListener: OnItemWithElClickListener<T,E>) {
        this.itemClickListener = onItemClickListener
    }

    fun updateData(data: List<T>) {
        mDatas.clear()
        mDatas.addAll(data)
        notifyDataSetChanged()
    }

    /**
     * Replacing one list never touches the other, so keep both the same length and order.
     */
    fun updateElData(data: List<E>) {
        mElDatas.clear()
        mElDatas.addAll(data)
        notifyDataSetChanged()
    }


    /**
     * make data fill the holder
     */
    abstract fun fillData(holder: AdapterViewHolder, position: Int, data: T,elData: E?)

    override fun onBindViewHolder(holder: AdapterViewHolder, position: Int) {
        // mElDatas is read by the same position as mDatas. A missing element yields null.
        fillData(holder, position, mDatas[position],mElDatas.getOrNull(position))
        holder.itemView.clickWithTrigger {
            // The position is captured at bind time. notifyDataSetChanged in every update rebinds
            // it.
            itemClickListener?.onItemClick(mDatas[position],mElDatas.getOrNull(position),position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AdapterViewHolder {
        return AdapterViewHolder(LayoutInflater.from(parent.context).inflate(layoutId, parent, false))

    }

    fun updateData(data: Set<T>) {
        mDatas?.clear()
        mDatas?.addAll(data)
        notifyDataSetChanged()
    }

    fun updateElData(data: Set<E>) {
        mElDatas?.clear()
        mElDatas?.addAll(data)
        notifyDataSetChanged()
    }

    interface OnItemWithElClickListener<T, E> {
        /**
         * @param item 点击的Item实体
         * @param eItem 元素实体
         * @param position 点击的位置
         */
        fun onItemClick(item: T,eItem: E?, position: Int)
    }

}

/*
 * Shows parcel orders in a RecyclerView, with one placeholder row when a load returns nothing.
 * Callers push data through updateData, which fills items and sets updated. getItemCount and
 * getItemViewType then read both values to choose between parcel rows and the empty row. Each
 * parcel row shows the recipient, a summary line, a price and an optional parcel number. Taps go
 * to the OnItemClickListener set by setOnItemClickListener. Subclasses can override
 * updatePnoViews, which runs after the base binding, to control the delete button.
 */
package com.velmebex.enterpriseuser.record.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getWeightText
import com.velmebex.utils.setDefCopyAfter
import com.velmebex.widget.copytext.CopyTextView
import format.util.getMoneyText

open class ParcelListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items = ArrayList<OrderListData>()
    /**
     * When true, tapping a row whose state is 1 calls onParcelAlter instead of onItemClick.
     */
    var misModify = false
    /**
     * Stays false until the first updateData call, so no placeholder row appears before any data
     * has arrived.
     */
    private var updated = false
    /**
     * The empty type is returned only for position 0 of an empty list, which matches the single
     * extra row getItemCount adds in that case.
     */
    override fun getItemViewType(position: Int) = if (position == 0 && items.size == 0) ItemViewType.VIEWTYPE_EMPTY.ordinal else ItemViewType.VIEWTYPE_NORMAL.ordinal
    /**
     * Example: before any update with no items the count is 0; after updateData(emptyList()) it is
     * 1, the placeholder; with 3 items it is 3.
     */
    override fun getItemCount() = if (updated && items.size <= 0) 1 else items.size

    protected var mOnItemClickListener: OnItemClickListener? = null
    interface OnItemClickListener {
        fun onItemClick(data: OrderListData, view: View?)

        /**
         * Receives the row's adapter position as it is at tap time.
         */
        fun onParcelAlter(data: OrderListData, position: Int)

        /**
         * Through the default updatePnoViews, this receives the position captured when the row was
         * last bound.
         */
        fun onParcelCancel(data: OrderListData, position: Int)
    }

    enum class ItemViewType {
        VIEWTYPE_NORMAL,
        VIEWTYPE_EMPTY
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        // Any view type other than the normal one gets the empty layout.
        return if (viewType == ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            ParcelViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_record_pracel,
                    parent,
                    false
                )
            )
        } else {
            EmptyViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.empty_record_list_layout,
                    parent,
                    false
                )
            )
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    inner class ParcelViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var parcelNoTx: CopyTextView? = null
        var tvUserName: TextView? = null
        var tvUserPhone: TextView? = null
        var tvUserDetail: TextView? = null
        var tvSubscribe: TextView? = null
        var tvPrice: TextView? = null
        var tvPriceTap: TextView? = null
        var deleteParcelView: View? = null
        var lineVeiw: View? = null

        init {
            parcelNoTx = itemView.findViewById(R.id.parcelNo)
            tvUserName = itemView.findViewById(R.id.tv_user_name)
            tvUserPhone = itemView.findViewById(R.id.tv_user_phone)
            tvUserDetail = itemView.findViewById(R.id.tv_user_detail)
            tvSubscribe = itemView.findViewById(R.id.tv_subscribe)
            tvPrice = itemView.findViewById(R.id.tv_price)
            tvPriceTap = itemView.findViewById(R.id.tv_price_tap)
            deleteParcelView = itemView.findViewById(R.id.delelteParcel)
            lineVeiw = itemView.findViewById(com.huawei.hms.scankit.R.id.line)
            itemView.setOnClickListener {
                // A row that is being removed or is not yet laid out has no position, so its taps
                // are ignored instead of indexing items.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                val tempItem = items[adapterPosition]
                if (misModify && tempItem.state == 1) {
                    mOnItemClickListener?.onParcelAlter(tempItem, adapterPosition)
                } else {
                    mOnItemClickListener?.onItemClick(tempItem, itemView)
                }
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder.itemViewType == RecordListAdapter.ItemViewType.VIEWTYPE_NORMAL.ordinal) {
            val item = items[position]
            holder as ParcelViewHolder
            holder.tvUserName?.text = item.dst_name
            holder.tvUserPhone?.text = item.dst_phone
            holder.tvUserDetail?.text = item.dst_detail_address
            holder.tvSubscribe?.text = "${item.article_category_text?:""} ${getWeightText(item.weight)}KG  ${item.express_category_text?:""} ${item.settlement_type_text?:""}"
            // A positive estimate wins; otherwise the stored total is shown. For example, an
            // estimate of 0 with a store amount of 150 shows the store amount, formatted by
            // getMoneyText.
            if(item.estimate_total_amount > 0){
                holder.tvPriceTap?.text = "₱"
                holder.tvPrice?.text = "${item.estimate_total_amount.getMoneyText()}"
            }else{
                holder.tvPriceTap?.text = "₱"
                holder.tvPrice?.text = "${item.store_total_amount.getMoneyText()}"
            }
            // Rows are recycled, so both branches set visibility and text; otherwise a previous
            // parcel's number could stay visible.
            if (item.pno.isNullOrEmpty()) {
                holder.parcelNoTx?.visibility = View.GONE
                holder.lineVeiw?.visibility = View.GONE
                holder.parcelNoTx?.text = ""
            } else {
                holder.parcelNoTx?.visibility = View.VISIBLE
                holder.lineVeiw?.visibility = View.VISIBLE
                val resources = holder.itemView.resources
                holder.parcelNoTx?.text =
                    holder.itemView.resources?.getString(R.string.parcelNo) + " " + item.pno
                holder.parcelNoTx?.apply {
                    // copy only the parcel number, without the label in front of it
                    val waybillnoInfo =
                        text.substring((resources?.getString(R.string.parcelNo) + " ").length)
                    // The cut length comes from the same string resource plus one space, so it
                    // lines up with the text set just above and leaves exactly item.pno.
                    setDefCopyAfter(this, waybillnoInfo)
                }
            }
            // The subclass hook runs last, so its rules for the number and line take effect.
            updatePnoViews(holder, item, position)
        }
    }

    /**
     * The default hides the delete view and wires it to onParcelCancel with the position from this
     * bind. A subclass can show the view and keep or replace the listener.
     */
    protected open fun updatePnoViews(
        holder: ParcelViewHolder,
        data: OrderListData,
        position: Int
    ) {
        holder.deleteParcelView?.setOnClickListener {
            mOnItemClickListener?.onParcelCancel(data, position)
        }
        holder.deleteParcelView?.visibility = View.GONE
    }

    fun setOnItemClickListener(onItemClickListener: OnItemClickListener) {
        this.mOnItemClickListener = onItemClickListener
    }

    /**
     * With accumulate false the list is replaced; with true the new orders are appended after the
     * current ones. Either way updated turns on and every row is rebound.
     */
    fun updateData(datas: List<OrderListData>, accumulate: Boolean = false) {
        if (!accumulate) {
            items.clear()
        }
        updated = true
        items.addAll(datas)
        notifyDataSetChanged()
    }
}

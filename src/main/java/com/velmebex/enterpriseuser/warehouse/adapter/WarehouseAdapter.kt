/*
 * Binds warehouse addresses to a RecyclerView and shows one hint row once a load has finished with
 * no items. Callers pass pages through updateData, which replaces or appends items and stores the
 * search keyword used to highlight matching text in every row. Taps on a row, edit or delete go to
 * one registered listener along with the tapped item. notifyDataRemoved removes a row by index.
 * mIsChoose hides the edit and delete controls when the list is used for picking.
 */
package com.velmebex.enterpriseuser.warehouse.adapter

import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.enterpriseuser.warehouse.data.WarehouseAddressData
import com.velmebex.express.address.adapter.ViewType
import com.velmebex.express.ph.R

open class WarehouseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: ArrayList<WarehouseAddressData> = ArrayList()
    /**
     * When true, bound rows hide the operation area and divider. Changing it calls no notify
     * method, so only rows bound afterwards are affected.
     */
    var mIsChoose: Boolean = false

    /**
     * Stays false until the first updateData. Before that the adapter shows zero rows instead of
     * the hint row.
     */
    private var dataLoaded: Boolean = false
    /**
     * Shown in the hint row only when it is non-empty. Otherwise the layout's own text stays.
     */
    private var emptyHint: String? = null
    protected var mSearchKeyword: String? = null

    // Wraps matches of the search keyword in red font tags and renders the text as HTML.
    private fun highlightKeyword(oriString: CharSequence?): CharSequence? {
        return if (TextUtils.isEmpty(mSearchKeyword)) {
            oriString
        } else {
            // The keyword is escaped so regex characters match literally. The replacement is
            // escaped so "$" is not read as a group reference. Matches are replaced with the
            // keyword as typed, so keyword "ab" turns "ABC" into a red "ab" followed by "C".
            // Newlines become <br> afterwards, because Html.fromHtml would collapse "\n", so the
            // keyword is never matched inside the tag.
            val result = oriString?.replace(
                Regex(Regex.escape(mSearchKeyword!!), RegexOption.IGNORE_CASE),
                Regex.escapeReplacement("<font color='red'>$mSearchKeyword</font>")
            )?.replace(Regex("\\n"), "<br>")
            Html.fromHtml(result)
        }
    }

    /**
     * Keyword and emptyHint are overwritten on every call, appends included, so appending with the
     * default arguments clears the highlighting. Example: page one with 10 items (append false),
     * then page two with 5 (append true), gives 15 rows.
     */
    fun updateData(datas: List<WarehouseAddressData>, append: Boolean, keyword: String? = "", emptyHint: String? = "") {
        if (!append) {
            items.clear()
        }
        this.emptyHint = emptyHint
        this.mSearchKeyword = keyword
        dataLoaded = true
        items.addAll(datas)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // Example: once data has loaded, no items gives a count of 1 (the hint row), and 3 items
        // give 3.
        return if (items.size <= 0 && dataLoaded) 1 else items.size
    }

    override fun getItemViewType(position: Int): Int {
        // The type depends only on whether the list is empty, so with no items the single position
        // 0 becomes the hint row.
        return if (items.size == 0) ViewType.TYPE_EMPTY.ordinal else ViewType.TYPE_NORMAL.ordinal
    }

    fun notifyDataRemoved(i: Int) {
        items.removeAt(i)
        // Removing the last warehouse turns its row into the hint row.
        if (items.isEmpty()) notifyItemChanged(i) else notifyItemRemoved(i)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is WarehouseViewHolder -> {
                val data = items[position]
                holder.warehouseInfoTx.text = highlightKeyword(data.name.toString())
                val warehouseNo = data.warehouse_no
                // A missing warehouse number hides the view instead of leaving a blank line.
                holder.warehouseIdTx.text = highlightKeyword(if (warehouseNo.isNullOrEmpty()) "" else warehouseNo)
                holder.warehouseIdTx.visibility = if (warehouseNo.isNullOrEmpty()) View.GONE else View.VISIBLE
                // With or without a keyword this shows two lines: the street detail, then
                // district, city, province and postal code.
                holder.warehouseAddressTx.text = highlightKeyword(
                    data.detail_address + " \n" + data.district_name + " " + data.city_name + " " + data.province_name + " " + data.postal_code
                )
                holder.warehouseContactTx.text = highlightKeyword(data.src_name)
                holder.warehouseUserPhoneTx.text = highlightKeyword(data.phone)
                holder.llOperate.visibility = if (mIsChoose) View.GONE else View.VISIBLE
                holder.line.visibility = if (mIsChoose) View.GONE else View.VISIBLE
            }
            is EmptyViewHolder -> {
                // A blank hint keeps the text the holder already shows. That is either the
                // layout's default or a hint set earlier on this reused holder.
                if (!TextUtils.isEmpty(emptyHint))
                    holder.emptyHintView.text = emptyHint
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            ViewType.TYPE_NORMAL.ordinal -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_warehouse, parent, false)
                WarehouseViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.view_empty_address_layout, parent, false)
                EmptyViewHolder(view)
            }
        }
    }

    inner class WarehouseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var warehouseInfoTx: TextView = itemView.findViewById(R.id.warehouseInfo)
        var warehouseIdTx: TextView = itemView.findViewById(R.id.warehouseId)
        var warehouseAddressTx: TextView = itemView.findViewById(R.id.warehouseAddress)
        var warehouseContactTx: TextView = itemView.findViewById(R.id.warehouseContact)
        var warehouseUserPhoneTx: TextView = itemView.findViewById(R.id.warehouseUserPhone)
        var llOperate: View = itemView.findViewById(R.id.llOperate)
        var line: View = itemView.findViewById(com.huawei.hms.scankit.R.id.line)
        var editAddress: TextView = itemView.findViewById(R.id.editAddress)
        var deleteAddress: TextView = itemView.findViewById(R.id.deleteAddress)

        init {
            itemView.setOnClickListener {
                // NO_POSITION marks a row that is being removed or not yet laid out. Indexing
                // items with it would throw.
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.onItemClick(items[adapterPosition])
            }
            editAddress.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                itemClickListener?.onEditWarehouse(items[adapterPosition])
            }
            deleteAddress.setOnClickListener {
                if (adapterPosition == RecyclerView.NO_POSITION) return@setOnClickListener
                // The current adapter position is passed along, which is the index
                // notifyDataRemoved expects.
                itemClickListener?.onDeleteWarehouse(items[adapterPosition], adapterPosition)
            }
        }
    }

    inner class EmptyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var emptyHintView: TextView = itemView.findViewById(R.id.textView3)
    }

    /**
     * Only one listener is kept, and setting another replaces it. Taps made before any listener is
     * set are ignored.
     */
    private var itemClickListener: OnWarehouseActionListener? = null

    interface OnWarehouseActionListener {
        fun onItemClick(data: WarehouseAddressData)
        fun onEditWarehouse(data: WarehouseAddressData)
        fun onDeleteWarehouse(data: WarehouseAddressData, position: Int)
    }

    fun setOnItemClickListener(itemClickListener: OnWarehouseActionListener) {
        this.itemClickListener = itemClickListener
    }
}

/*
 * Supplies the adapter behind one level of the address picker. It keeps its own copy of the items
 * and draws each row as the item's name with a check mark. The mark goes on the row at the level's
 * selected index. Subclasses choose that index, the child list each item opens, and the initial
 * source.
 */
package com.velmebex.express.address.addressdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.velmebex.configuration.api.data.NamedItemData
import com.velmebex.express.ph.R

abstract class BaseItemAdapter<T : NamedItemData>() :BaseAdapter() {

    protected val dataList = ArrayList<T>()

    constructor(datas: ArrayList<T>) : this(){
        updateListData(datas)
    }

    override fun getCount(): Int = dataList.size

    override fun getItem(position: Int):T {
        return dataList[position]
    }

    override fun getItemId(position: Int): Long = position.toLong()

    /**
     *
     * 支持一个数据数据源，如国家
     */
    open fun getListSourceData(): List<NamedItemData>?{
        // By default the items already held serve as the source; overrides load them from
        // elsewhere, or return null for no initial load.
        return dataList
    }

    abstract fun getSubListData(position: Int): List<NamedItemData>?

    protected abstract fun getSelectedIndex(): Int

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        lateinit var row: View
        lateinit var holder: ViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(parent.context)
            row = inflater.inflate(R.layout.item_area, parent, false)
            holder = ViewHolder()
            holder.textView = row?.findViewById(R.id.textView)
            holder.imageViewCheckMark = row?.findViewById(R.id.imageViewCheckMark)
            row.tag = holder
        } else {
            row = convertView
            holder = row.tag as ViewHolder
        }

        val item = getItem(position)

        //显示
        with(holder.textView!!) {
            text = item.name
            // A row counts as selected only when an index is set and equals this position; that
            // row is disabled and shows the check mark, and the others hide it.
            val isSelect = (getSelectedIndex() != ThreeListItemSelector.INDEX_INVALID &&
                            (getSelectedIndex() == position))
            isEnabled = !isSelect
            holder.imageViewCheckMark!!.visibility = if (!isSelect) View.GONE else View.VISIBLE
        }
        return row
    }

    fun updateListData(data: List<T>?) {
        // A null list keeps the current items; any other list replaces them all and refreshes the
        // view.
        data?.let {
            dataList.clear()
            dataList.addAll(it)
            notifyDataSetChanged()
        }
    }
}

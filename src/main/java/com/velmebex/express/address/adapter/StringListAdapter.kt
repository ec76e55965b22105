/*
 * Gives an AdapterView its own copy of a string list, showing one TextView row per string and
 * reusing a passed-in row view when one is given.
 */
package com.velmebex.express.address.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.velmebex.core.app.ExpressApplication
import com.velmebex.express.ph.R

class StringListAdapter(data: List<String>) : BaseAdapter() {
    var mDataList: ArrayList<String> = arrayListOf()

    init {
        mDataList.addAll(data)
    }

    override fun getCount(): Int {
        return mDataList.size
    }

    override fun getItem(position: Int): Any {
        return mDataList[position]
    }

    override fun getItemId(position: Int): Long {
        // Positions double as IDs.
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // New rows are inflated with the application context and no parent. The layout's root must
        // be a TextView, or the cast on the next line fails.
        val mView = convertView ?: View.inflate(ExpressApplication.instance(), R.layout.item_popreim, null)
        (mView as TextView).text = mDataList[position]
        return mView

    }
}

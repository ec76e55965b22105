/*
 * A RecyclerView holder that caches findViewById results by id in a SparseArray, so each view that
 * is found is searched for in the item view only once.
 */
package com.velmebex.express.parcel.query.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder2(itemView: View) :
    RecyclerView.ViewHolder(itemView) {
    private val views: android.util.SparseArray<View> = android.util.SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> findView(@IdRes viewId: Int): T {
        var view: View? = views[viewId]
        if (null == view) {
            view = itemView.findViewById<View>(viewId)
            views.put(viewId, view)
        }
        // The cast is unchecked and erased, so asking for the wrong view type throws
        // ClassCastException where the caller uses the result, not here.
        return view as T
    }
}

/*
 * Row holder that caches the result of each findViewById lookup by id, so binding the same row
 * again reuses views it has already found.
 */
package com.velmebex.express.adapter

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private val viewCache: SparseArray<View> = SparseArray()
    fun <T : View> findView(@IdRes resourceId: Int): T {
        var view: View? = viewCache.get(resourceId);
        // A lookup that returned null is cached as null and is therefore searched for again on the
        // next call.
        if (view == null) {
            view = itemView.findViewById(resourceId);
            viewCache.put(resourceId, view);
        }
        return view as T
    }
}

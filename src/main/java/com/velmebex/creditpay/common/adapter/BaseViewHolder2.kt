/*
 * Row holder that caches child views by id, so findView only calls findViewById the first time an
 * id is requested.
 */
package com.velmebex.creditpay.common.adapter

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder2(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val viewCache = SparseArray<View>()

    /**
     * The cast to T is unchecked, so asking for the wrong view type fails with ClassCastException
     * at the caller, not here.
     */
    fun <T : View> findView(@IdRes resourceId: Int): T {
        var view = viewCache[resourceId]
        if (view != null) {
            @Suppress("UNCHECKED_CAST")
            return view as T
        }
        // 如果没有找到，则findViewById
        view = itemView.findViewById<T>(resourceId)
        // 找到后，将其缓存
        viewCache.put(resourceId, view)
        @Suppress("UNCHECKED_CAST")
        return view as T
    }
}

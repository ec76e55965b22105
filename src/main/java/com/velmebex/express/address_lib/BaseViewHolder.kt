/*
 * Row holder that caches child views by id in a SparseArray. A later findView call for the same id
 * reuses the view found first and casts it to the type the caller asks for.
 */
package com.velmebex.express.address_lib

import android.util.SparseArray
import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val mViews: SparseArray<View> = SparseArray()

    fun <T : View> findView(@IdRes resourceId: Int): T {
        var view = mViews.get(resourceId)
        if (view == null) {
            view = itemView.findViewById(resourceId)
            mViews.put(resourceId, view)
        }
        return view as T

    }
}

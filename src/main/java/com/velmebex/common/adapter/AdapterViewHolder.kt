package com.velmebex.common.adapter

import android.view.View
import androidx.annotation.IdRes
import androidx.recyclerview.widget.RecyclerView

/**
 * The row holder of the app's list adapters: the row's view, and its child views by id.
 */
class AdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun <T : View> findView(@IdRes id: Int): T = itemView.findViewById(id)
}

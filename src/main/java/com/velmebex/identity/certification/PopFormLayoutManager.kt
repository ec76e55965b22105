/*
 * A vertical LinearLayoutManager whose items, when added without layout params of their own, span
 * the full width and wrap their height.
 */
package com.velmebex.identity.certification

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import me.yokeyword.fragmentation.SupportActivity

class PopFormLayoutManager internal constructor(context: SupportActivity) : LinearLayoutManager(context) {

    override fun generateDefaultLayoutParams(): RecyclerView.LayoutParams {

        return RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT)
    }
}

/*
 * Gives every RecyclerView item the same horizontal inset of spacing pixels on its left and right.
 */
package app.decoration

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * 左右Margin间隔
 */
class SpaceItemDecoration(private val spacing: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Top and bottom stay zero, and two neighbouring items in a horizontal list end up 2 ×
        // spacing apart.
        outRect.left = spacing
        outRect.right = spacing
    }
}

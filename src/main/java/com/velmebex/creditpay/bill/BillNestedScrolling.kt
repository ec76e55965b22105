/*
 * A NestedScrollView that takes part in nested scrolling from its children. While content moves up
 * (dy > 0), it scrolls itself ahead of the child until its own offset reaches the top of the view
 * with id line. After that, the child receives the scroll.
 */
package com.velmebex.creditpay.bill

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.core.view.NestedScrollingParent2
import androidx.core.widget.NestedScrollView
import com.velmebex.creditpay.R

/**
 * context!! throws if the view is built with a null context.
 */
class BillNestedScrolling(context: Context?, attrs: AttributeSet?) : NestedScrollView(context!!, attrs),NestedScrollingParent2{

    /**
     * Pixel offset where pre-scrolling stops. It is refreshed at the start of every nested scroll.
     */
    private var scrollLimit = 0;

    override fun onNestedPreScroll(target: View, dx: Int, dy: Int, consumed: IntArray, type: Int) {
        // Scroll this view first and consume the upward scroll until the divider line reaches the top
        if(dy > 0 && scrollY<scrollLimit){
            scrollBy(0, dy)
            // Reporting the whole dy as consumed stops the child from also scrolling by it.
            // Downward deltas are never consumed here.
            consumed[1] = dy
        }
    }

    override fun onNestedScroll(
        target: View,
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int, type: Int
    ) {
        super.onNestedScroll(target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type)
    }

    override fun onNestedScrollAccepted(child: View, target: View, axes: Int, type: Int) {
        super.onNestedScrollAccepted(child, target, axes, type)
    }

    override fun onStartNestedScroll(child: View, target: View, axes: Int, type: Int): Boolean {
        // Taken from the line view's top, so it follows any layout change made before the gesture
        // began.
        scrollLimit = child.findViewById<View>(R.id.line).top
        // Accepts every nested scroll, whatever its axis or type.
        return true
    }

    override fun onStopNestedScroll(target: View, type: Int) {
        super.onStopNestedScroll(target, type)
    }
}

/*
 * Feeds a wheel picker the numbers 1 to 500, so index i holds value i + 1.
 */
package com.velmebex.common.call

import com.velmebex.widget.wheelview.WheelAdapter

class CallCourierNumberAdapter : WheelAdapter<Any> {
    private val numberArray = 1..500
    override fun getItemsCount(): Int {
        return numberArray.count()
    }

    override fun indexOf(o: Any): Int {
        // Returns -1 for any value outside 1..500.
        return numberArray.indexOf(o)
    }

    override fun getItem(index: Int): Int {
        // Builds a new list on every call; index 0 gives 1 and index 499 gives 500.
        return numberArray.toList()[index]
    }
}

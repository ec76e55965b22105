/*
 * Serves a fixed string list to the wheel widget; unknown values give indexOf -1, and bad indexes
 * make getItem throw.
 */
package com.velmebex.express.suggestion.adapter

import com.velmebex.widget.wheelview.WheelAdapter

class FeedbackWheelAdapter(val list :List<String>):WheelAdapter<Any> {
    override fun getItem(index: Int): Any {
        return list[index]
    }

    override fun getItemsCount(): Int {
        return list.count()
    }

    override fun indexOf(o: Any): Int {
        return list.indexOf(o)
    }
}

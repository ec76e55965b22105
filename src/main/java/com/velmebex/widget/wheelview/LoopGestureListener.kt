/*
 * Passes each fling's vertical velocity to the wheel's scrollBy and reports the fling as handled.
 */
package com.velmebex.widget.wheelview

import android.view.GestureDetector
import android.view.MotionEvent

internal class LoopGestureListener(val loopView: WheelView) :
    GestureDetector.SimpleOnGestureListener() {

    override fun onFling(
        e1: MotionEvent?,
        e2: MotionEvent,
        velocityX: Float,
        velocityY: Float
    ): Boolean {
        loopView.scrollBy(velocityY)
        return true
    }
}

/*
 * Animates a fling on a WheelView, run repeatedly by a timer. Each run shifts totalScrollX by a
 * decaying velocity and asks the view's handler to redraw. When the velocity falls to 20 or below,
 * it cancels itself and requests a smooth scroll.
 */
package com.velmebex.widget.wheelview

import java.util.TimerTask
import kotlin.math.abs

internal class FlingTask(val loopView: WheelView, val velocityY: Float) : TimerTask() {
    // Current fling velocity; Int.MAX_VALUE marks it as not yet initialised
    var a = Int.MAX_VALUE.toFloat()

    override fun run() {
        // On the first run the velocity is clamped to ±2000, so 3500 becomes 2000.
        if (this.a == Int.MAX_VALUE.toFloat()) {
            if (abs(velocityY) > 2000.0f) {
                this.a = if (velocityY > 0.0f) 2000.0f else -2000.0f
            } else {
                this.a = velocityY
            }
        }

        if (abs(this.a) >= 0.0f && abs(this.a) <= 20.0f) {
            this.loopView.cancelFuture()
            this.loopView.messageHandler.sendEmptyMessage(WheelMessages.WHAT_SMOOTH_SCROLL)
        } else {
            // Each step is a*10/1000, so a=2000 moves 20 units. A positive velocity lowers
            // totalScrollX. Because |a| then drops by 20 per run, 2000 gives about 99 moves before
            // stopping.
            val i = (this.a * 10.0f / 1000.0f).toInt()

            val f = i.toFloat()
            this.loopView.totalScrollX = this.loopView.totalScrollX - f

            if (!loopView.isLoop) {
                val itemHeight = loopView.itemHeight
                var top: Float = (-loopView.initPosition * itemHeight).toFloat()
                var bottom: Float =
                    (((loopView.itemsCount - 1) - loopView.initPosition) * itemHeight).toFloat()


                // Within a quarter item of an edge, that bound is widened to the position before
                // this step, which is totalScrollX + f.
                if (loopView.totalScrollX - itemHeight * 0.25 < top) {
                    top = loopView.totalScrollX + f
                } else if (loopView.totalScrollX + itemHeight * 0.25 > bottom) {
                    bottom = loopView.totalScrollX + f
                }

                // Reaching a bound snaps to it and sets a to ±40. The decrement below turns that
                // into ±20, so the next run ends the fling.
                if (loopView.totalScrollX <= top) {
                    this.a = 40.0f
                    loopView.totalScrollX = top.toInt().toFloat()
                } else if (loopView.totalScrollX >= bottom) {
                    loopView.totalScrollX = bottom.toInt().toFloat()
                    this.a = -40.0f
                }
            }

            if (this.a < 0.0f) {
                this.a += 20.0f
            } else {
                this.a -= 20.0f
            }

            this.loopView.messageHandler.sendEmptyMessage(WheelMessages.WHAT_INVALIDATE_LOOP_VIEW)
        }
    }
}

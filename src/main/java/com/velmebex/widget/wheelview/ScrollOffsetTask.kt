/*
 * Eases a WheelView through a fixed offset. Each run moves a tenth of the remaining distance and
 * sends a redraw. Once at most one unit remains, it cancels and signals that an item is selected.
 */
package com.velmebex.widget.wheelview

import java.util.TimerTask
import kotlin.math.abs

internal class ScrollOffsetTask(val loopView: WheelView, var offset: Int) : TimerTask() {
    var realTotalOffset: Int
    var realOffset: Int = 0

    init {
        this.realTotalOffset = Int.MAX_VALUE
    }

    override fun run() {
        if (this.realTotalOffset == Int.MAX_VALUE) {
            this.realTotalOffset = this.offset
        }
        // The step is 10% of what remains, truncated but never zero. For example, 50 remaining
        // gives 5, then 45 gives 4, and anything of 9 or less gives 1.
        this.realOffset = (this.realTotalOffset * 0.1f).toInt()

        if (this.realOffset == 0) {
            this.realOffset = if (this.realTotalOffset < 0) -1 else 1
        }

        if (abs(this.realTotalOffset) <= 1) {
            this.loopView.cancelFuture()
            this.loopView.messageHandler.sendEmptyMessage(WheelMessages.WHAT_ITEM_SELECTED)
        } else {
            this.loopView.totalScrollX = this.loopView.totalScrollX + this.realOffset

            if (!loopView.isLoop) {
                val itemHeight = loopView.itemHeight
                val top: Float = (-loopView.initPosition * itemHeight).toFloat()
                val bottom: Float =
                    (((loopView.itemsCount - 1) - loopView.initPosition) * itemHeight).toFloat()
                // When the wheel does not loop, a step that reaches the first or last item's bound
                // is undone, and selection is signalled instead.
                if (loopView.totalScrollX <= top || loopView.totalScrollX >= bottom) {
                    loopView.totalScrollX = loopView.totalScrollX - realOffset
                    loopView.cancelFuture()
                    loopView.messageHandler.sendEmptyMessage(WheelMessages.WHAT_ITEM_SELECTED)
                    return
                }
            }

            this.loopView.messageHandler.sendEmptyMessage(WheelMessages.WHAT_INVALIDATE_LOOP_VIEW)
            this.realTotalOffset -= this.realOffset
        }
    }
}

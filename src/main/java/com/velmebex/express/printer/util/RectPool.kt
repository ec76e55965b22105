/*
 * Keeps separate pools for Rect and RectF. acquire pops a pooled object or creates a new one, and
 * release pushes it back for reuse.
 */
package com.velmebex.express.printer.util

import android.graphics.Rect
import android.graphics.RectF

/**
 * 对象池执行结果坐标矩形的复用和缓存。
 *
 */
object RectPool {

    private val rectPool: BoundedObjectPool<Rect> =
        BoundedObjectPool()
    private val rectFPool: BoundedObjectPool<RectF> =
        BoundedObjectPool()

    fun acquireRect(): Rect {
        var rect = rectPool.pop()
        if (rect == null) {
            rect = Rect()
        } else {
            // A reused Rect is zeroed so the next caller sees no old bounds; acquireRectF does the
            // same for RectF.
            rect.set(0, 0, 0, 0)
        }
        return rect
    }

    fun acquireRectF(): RectF {
        var rectF = rectFPool.pop()
        if (rectF == null) {
            rectF = RectF()
        } else {
            rectF.set(0f, 0f, 0f, 0f)
        }
        return rectF
    }

    fun release(rect: Rect) {
        rectPool.push(rect)
    }

    fun release(rect: RectF) {
        rectFPool.push(rect)
    }

    fun clear() {
        rectFPool.clear()
        rectPool.clear()
    }
}

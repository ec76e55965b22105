/*
 * Pools Matrix objects: callers borrow one with acquire and hand it back with release. It also
 * offers helpers that map a rect or a point through a matrix. A matrix must not be used after it
 * has been released.
 */
package com.velmebex.express.printer.util

import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.RectF
import app.text.ImageElement

/**
 * 对象池执行映射矩阵和结果坐标的复用和缓存。
 *
 */
object MatrixPool {

    private val matrixPool: BoundedObjectPool<Matrix> = BoundedObjectPool()

    fun acquire(): Matrix {
        var matrix = matrixPool.pop()
        if (matrix == null) {
            matrix = Matrix()
        } else {
            // The reset keeps a reused matrix from carrying an earlier caller's transform.
            matrix.reset()
        }
        return matrix
    }

    fun release(matrix: Matrix) {
        matrixPool.push(matrix)
    }

    fun clear() {
        matrixPool.clear()
    }

    fun scaleMatrix(pointF: PointF): Matrix {
        val matrixPool = acquire()
        val matrix = if (matrixPool == null) Matrix() else matrixPool
        matrix.postScale(1F, 1F, pointF.x, pointF.y)
        return matrix
    }

    fun mapRect(model: ImageElement): RectF {
        val rect = RectPool.acquireRectF()
        rect.set(0f, 0f, model.width.toFloat(), model.height.toFloat())
        // With no matrix the rect stays (0, 0, width, height); the RectF is pooled and is the
        // caller's to release.
        model.matrix?.mapRect(rect)
        return rect
    }


    fun mapPoint(matrix: Matrix, x: Float, y: Float): FloatArray {
        val floatArray = floatArrayOf(x, y)
        matrix.mapPoints(floatArray)
        return floatArray
    }
}

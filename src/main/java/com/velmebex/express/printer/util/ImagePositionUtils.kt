/*
 * Maps rectangle corners and points through a pooled Matrix that first rotates by the element's
 * rotate angle and then scales by its scale, both about a centre point. editPosition places a
 * view-sized Rect centred on one transformed corner. That Rect comes from RectPool and is the
 * caller's to release. Every Matrix borrowed here goes back to MatrixPool before the method
 * returns.
 */
package com.velmebex.express.printer.util

import android.graphics.Rect
import android.graphics.RectF
import app.text.LayoutElement

/**
 * 元素位置转换工具类
 */
object ImagePositionUtils {

    /**
     * 将数据模型的中心点位置映射到原始图片中
     * @param model 数据模型
     * @param rect 原始图的映射
     * @param optionViewWidth 操作view的宽
     * @param optionViewHeight 操作view的高
     * @param position 取哪个角：1 左上，2 右上，3 左下，其他 右下
     * @return minX 计算后的view映射坐标与原始图相交坐标
     */
    fun editPosition(
        model: LayoutElement,
        rect: RectF,
        optionViewWidth: Int,
        optionViewHeight: Int,
        position: Int
    ): Rect {

        // model supplies only the rotate angle and the scale; the pivot for both steps is the
        // centre of rect.
        val matrix = MatrixPool.acquire()
        //旋转
        matrix.postRotate(
            model.rotate,
            rect.centerX(),
            rect.centerY()
        )
        //缩放
        matrix.postScale(model.scale, model.scale, rect.centerX(), rect.centerY());
        //中心点
        val (mapPointX, mapPointY) = when (position) {
            1 -> MatrixPool.mapPoint(
                matrix,
                rect.left,
                rect.top,
            )

            2 -> MatrixPool.mapPoint(
                matrix,
                rect.right,
                rect.top,
            )

            3 -> MatrixPool.mapPoint(
                matrix,
                rect.left,
                rect.bottom,
            )

            else -> {
                MatrixPool.mapPoint(
                    matrix,
                    rect.right,
                    rect.bottom,
                )
            }
        }
        // The view sizes are halved with integer division. A corner mapped to (100.6, 50.2) with a
        // 40×30 view gives minX 80.6 and minY 35.2, and after truncation Rect(80, 35, 120, 65).
        val minX = mapPointX - optionViewWidth / 2
        val minY = mapPointY - optionViewHeight / 2

        val resultRect = RectPool.acquireRect()
        resultRect.set(
            minX.toInt(),
            minY.toInt(),
            minX.toInt() + optionViewWidth,
            minY.toInt() + optionViewHeight
        )

        MatrixPool.release(matrix)
        return resultRect
    }

    /**
     * 计算映射坐标（与源图坐标映射）
     * @param model 图片数据模型
     * @return floatArray 针对数据模型中心点进行旋转、缩进的坐标值
     */
    fun mapPoints(model: LayoutElement): FloatArray {
        // Holds the corners as x/y pairs in the order top-left, top-right, bottom-left,
        // bottom-right.
        val floatArray = floatArrayOf(
            model.left,
            model.top,
            model.left + model.width,
            model.top,
            model.left,
            model.top + model.height,
            model.left + model.width,
            model.top + model.height
        )

        // The pivot reduces to left + width / 2, top + height / 2. For left 0, top 0, size 100×50,
        // rotate 90 and scale 1, the top-left corner (0, 0) maps to (75, -25).
        MatrixPool.acquire().apply {
            //旋转
            postRotate(
                model.rotate,
                model.left + (model.left + model.width - model.left) / 2,
                model.top + (model.top + model.height - model.top) / 2
            )
            //缩放
            postScale(
                model.scale,
                model.scale,
                model.left + (model.left + model.width - model.left) / 2,
                model.top + (model.top + model.height - model.top) / 2
            );
            // This resolves to Matrix.mapPoints on the receiver, which overwrites floatArray in
            // place.
            mapPoints(floatArray)

            MatrixPool.release(this)
        }

        return floatArray
    }

    fun mapViewCenterPoint(
        model: LayoutElement,
        x: Float,
        y: Float
    ): FloatArray {
        // (x, y) is the pivot of both steps, so it maps to itself and the result equals (x, y) up
        // to float rounding.
        val matrix = MatrixPool.acquire()

        //旋转
        matrix.postRotate(model.rotate, x, y)
        //缩放
        matrix.postScale(model.scale, model.scale, x, y);

        val point = MatrixPool.mapPoint(matrix, x, y)

        MatrixPool.release(matrix)
        return point
    }
}

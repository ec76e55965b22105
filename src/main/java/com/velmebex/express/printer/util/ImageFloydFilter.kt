/*
 * Copies a bitmap into a mutable one, runs a native Floyd routine on the copy in place, and
 * returns that copy.
 */
package com.velmebex.express.printer.util

import android.graphics.Bitmap

/**
 * Floyd 滤镜
 */
object ImageFloydFilter {
    /**
     * 处理图片
     * @param bitmap 要处理的图片
     */
    fun process(bitmap: Bitmap): Bitmap? {
        val newBitmap = bitmap.copy(bitmap.config, true)
        floyd(newBitmap)
        return newBitmap
    }

    private external fun floyd(bitmap: Bitmap)
}

/*
 * Copies a bitmap into a mutable one and hands the copy to a native routine that edits its pixels
 * in place, so the input bitmap is left untouched.
 */
package com.velmebex.express.printer.util

import android.graphics.Bitmap

/**
 * 黑白滤镜
 */
class ImageBlackWhiteFilter {
    /**
     * 处理图片
     * @param bitmap 要处理的图片
     */
    fun process(bitmap: Bitmap): Bitmap? {
        val newBitmap = bitmap.copy(bitmap.config, true)

        blackWhiteFilter(newBitmap)
        return newBitmap
    }

    private external fun grayFilter(bitmap: Bitmap)

    private external fun blackWhiteFilter(bitmap: Bitmap)
}

/*
 * Wraps a dithering library's black-and-white and Floyd-Steinberg conversions. It also adjusts
 * brightness and contrast by drawing a bitmap through a ColorMatrix onto a mutable copy of itself.
 */
package com.velmebex.express.printer.util

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.PaintFlagsDrawFilter

import com.askjeffreyliu.floydsteinbergdithering.Utils

object ImageFilterUtils {

    fun blackWhite(src: Bitmap): Bitmap? {
        return Utils.binaryBlackAndWhite(src)
    }

    fun floydSteinberg(src: Bitmap): Bitmap? {
        return Utils.floydSteinbergDithering(src)
    }

    fun brightAndContrastBitmap(bitmap: Bitmap, lumRatio: Float, contrastRatio: Float): Bitmap {

        val result = bitmap.copy(bitmap.config, true)
        val canvas = Canvas(result)
        val p = Paint(Paint.ANTI_ALIAS_FLAG)
        val colorMatrix = ColorMatrix()
        // A lumRatio of 0.5 leaves brightness unchanged. Otherwise one offset goes into the R, G
        // and B translate slots (indices 4, 9, 14); lumRatio 1 gives 256 - 170.67 + 34.13 ≈ 119.5.
        if (2 * lumRatio != 1f) {
            val array = ColorMatrix().array
            val offset = 128f / 3 + 128f
            val translate: Float =
                2 * lumRatio * 128f - offset + offset / 5
            array[4] = translate
            array[9] = translate
            array[14] = translate
            colorMatrix.set(array)
        }

        val contrastMatrix = ColorMatrix()
        if (contrastRatio != defaultContrast) {
            var multiple: Float
            var translate: Float
            val value: Float = Math.max(0.05f, contrastRatio)
            // Ratios below 0.05 are raised to 0.05. Above 0.5 the gain is 4 × value, so 0.75 gives
            // gain 3 and offset (255 - 96) × (1 - 3) = -318. Below 0.5 the gain is 2 × value, so
            // 0.25 gives gain 0.5 and offset 191.75 × 0.5 = 95.875.
            if (contrastRatio > defaultContrast) {
                multiple = value * 2f
                multiple *= 2f
                translate = (255 - 128 * value) * (1 - multiple)
            } else {
                multiple = value * 2f
                translate = (128 + 255 * value) * (1 - multiple)
            }

            val array = ColorMatrix().array
            array[0] = multiple
            array[6] = multiple
            array[12] = multiple
            array[18] = 1f
            array[4] = translate
            array[9] = translate
            array[14] = translate
            contrastMatrix.set(array)
            // postConcat makes the contrast step apply after the brightness step.
            colorMatrix.postConcat(contrastMatrix)
        }

        p.colorFilter = ColorMatrixColorFilter(colorMatrix)

        // Adds anti-aliasing and bitmap filtering to every draw on this canvas.
        val paintFlagsDrawFilter = PaintFlagsDrawFilter(
            0,
            0 or Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG
        )
        canvas.drawFilter = paintFlagsDrawFilter
        canvas.drawBitmap(bitmap, 0f, 0f, p)
        return result
    }

    // 默认 0.5
    const val defaultContrast = 0.5f
    private const val halfValue = 0.5f
    private const val unitValue = 1f

}

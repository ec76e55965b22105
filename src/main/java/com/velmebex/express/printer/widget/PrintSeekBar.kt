/*
 * Draws the caller's label over the thumb after the bar itself is drawn; setting the label redraws
 * the view, and an empty label draws nothing.
 */
package com.velmebex.express.printer.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSeekBar

/**
 * Seek bar of the print editor that draws its current value as text above the thumb.
 */
class PrintSeekBar @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : AppCompatSeekBar(context, attrs) {

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        textAlign = Paint.Align.CENTER
        textSize = 12 * resources.displayMetrics.scaledDensity
    }

    /**
     * Renames the property setter on the JVM so that it does not clash with the explicit
     * setProgressText below.
     */
    @set:JvmName("assignProgressText")
    var progressText: String = ""
        set(value) {
            field = value
            invalidate()
        }

    fun setProgressText(text: String) {
        progressText = text
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (progressText.isEmpty()) return
        // Takes the centre of the thumb shifted by the left padding, or the middle of the view
        // when there is no thumb.
        val thumbX = thumb?.bounds?.centerX()?.plus(paddingLeft)?.toFloat() ?: (width / 2f)
        // The baseline sits one text size below the top; e.g. 12sp at a scaled density of 3 puts
        // it 36px down.
        canvas.drawText(progressText, thumbX, textPaint.textSize, textPaint)
    }
}

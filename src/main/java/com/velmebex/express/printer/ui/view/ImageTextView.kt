/*
 * Holds a bitmap and a text passed in through its setters, while drawing and measuring keep the
 * base View behaviour. Neither setter requests a redraw or a relayout.
 */
package com.velmebex.express.printer.ui.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.View

class ImageTextView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attributeSet, defStyleAttr) {
    private var bitmap: Bitmap? = null
    private var text: String? = null

    init {
        this.setup()
    }

    private fun setup() {

    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)

    }

    /**
     * This only stores the reference, so the caller must trigger any redraw.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
    }

    fun setText(text: String) {
        this.text = text;
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

}

/*
 * A TextView that draws its content rotated by mDegree degrees around its centre and measures
 * itself as a square sized by its width.
 */
package com.velmebex.widget.textview

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Gravity
import android.widget.TextView
import com.velmebex.express.ph.R

class RotateTextView : TextView {

    var mDegree = 0

    /**
     * This constructor neither centres the text nor reads degree, so mDegree stays 0.
     */
    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : super(
        context,
        attrs,
        R.attr.titleTextStyle
    ) {
        gravity = Gravity.CENTER
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.RotateTextView)
        mDegree = typedArray.getInt(R.styleable.RotateTextView_degree, 0)
        typedArray.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        canvas.save()
        // The origin is shifted by the compound padding and the rotation pivots on the view centre
        // in that shifted space. save and restore keep both transforms from affecting later
        // drawing.
        canvas.translate(compoundPaddingLeft.toFloat(), compoundPaddingTop.toFloat())
        canvas.rotate(mDegree.toFloat(), width / 2F, height / 2F)
        super.onDraw(canvas)
        canvas.restore()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The height is forced to equal the measured width, so a view 200px wide becomes 200x200
        // whatever the height spec asked for.
        setMeasuredDimension(measuredWidth, measuredWidth)
    }
}

/*
 * Draws a white, softly shadowed shape with a zigzag of 30 teeth spanning the view's full height.
 * An attribute read at construction picks one of two tracings. The zigzag either starts at the
 * top-left corner or follows the left side. onDraw rebuilds the single reused path from the
 * current size on every draw.
 */
package com.velmebex.widget.sawtooth

import android.annotation.TargetApi
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Build
import android.util.AttributeSet
import android.view.View
import com.velmebex.express.ph.R

class SawtoothBlackView : View {
    private lateinit var paint: Paint
    private lateinit var path: Path
    private var directionTop: Boolean = true
    private var toothHeight = 0F
    private var toothWidth = 0F
    private val xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var backColor: Int = Color.parseColor("#f7f8fa")

    constructor(context: Context?) : super(context) {
        applyAttributes(null)
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        applyAttributes(attrs)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        applyAttributes(attrs)
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        applyAttributes(attrs)
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        paint = Paint()
        paint.isAntiAlias = true
        path = Path()
        // Context is nullable in these constructors; a null array leaves directionTop true and
        // backColor white.
        val array = context?.obtainStyledAttributes(attrs, R.styleable.SawtoothView)
        directionTop = array?.getBoolean(R.styleable.SawtoothView_direction_top, true) ?: true
        backColor = array?.getColor(R.styleable.SawtoothView_back_color, Color.WHITE) ?: Color.WHITE
        array?.recycle()
    }

    override fun onDraw(canvas: Canvas) {
        // Each tooth is a thirtieth of the width and the full height, and is traced as two
        // half-width steps.
        toothWidth = width / 30F
        toothHeight = height.toFloat()

        // The path is reused across draws, so it is cleared before new points are added.
        path.reset()

        if (directionTop) {
            path.moveTo(0F, 0F)
            val endF = width % toothWidth
            // For width 300: toothWidth 10, endF about 0, startWidth 60, so each step is about 5.
            // The loop's i = 1..59 puts odd points at the bottom and even ones at the top, and the
            // next line reaches x 300.
            val startWidth = (width / toothWidth) * 2
            var i = 1
            while (i < startWidth) {
                path.lineTo((endF / startWidth + toothWidth / 2) * i, if (i % 2 == 0) 0F else toothHeight)
                i++
            }

            path.lineTo(width.toFloat(), 0F)
            path.lineTo(width.toFloat(), height.toFloat())
            path.lineTo(0F, height.toFloat())
            path.lineTo(0F, 0F)
            paint.color = Color.WHITE
            paint.setShadowLayer(toothHeight, 0F, 0F, Color.parseColor("#10000000"))
            canvas.drawPath(path, paint);

        } else {
            path.moveTo(0F, 0F)
            path.lineTo(0F, this.height.toFloat())

            val endF = width % toothWidth
            val startWidth = (width / toothWidth) * 2
            var startI = 1
            while (startI <= startWidth) {
                path.lineTo((endF / startWidth + toothWidth / 2) * startI, if (startI % 2 == 0) height.toFloat() else height - toothHeight)
                startI++
            }
            // Closes at x = step × 60, the right edge, then returns along the top to the origin;
            // if the loop never ran, startI is still 1 and is used as is.
            path.lineTo((endF / startWidth + toothWidth / 2) * (if (startI > 1) startI - 1 else startI), 0F)
            path.lineTo(0F, 0F)
            paint.color = Color.WHITE
            paint.setShadowLayer(toothHeight, 0F, 0F, Color.parseColor("#10000000"))

            paint.style = Paint.Style.FILL_AND_STROKE
            // FILL_AND_STROKE with width 4 grows the filled outline by 2 pixels on each side.
            paint.strokeWidth = 4F
            canvas.drawPath(path, paint);

        }
    }
}

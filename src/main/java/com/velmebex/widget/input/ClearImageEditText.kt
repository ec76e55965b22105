/*
 * Provides an edit text that shows a clear icon on the right while it has focus and holds text,
 * draws its own underline in a focus-dependent color, and can mark itself as required with a red
 * asterisk. Styled attributes are read once in initAttributes. After that, onFocusChanged and
 * onTextChanged both go through updateDrawables, which swaps the right-hand compound drawable and
 * picks the line color that onDraw then paints. A tap released over the right drawable empties the
 * text and then calls the clear listener. The one-argument constructor reads no attributes, so
 * views built that way get no icon, underline or asterisk.
 */
package com.velmebex.widget.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.ph.R

class ClearImageEditText : AppCompatEditText {
    /**
     * The bounds are set once at load because setCompoundDrawables uses a drawable's existing
     * bounds rather than its intrinsic size.
     */
    private var deleteIcon : Drawable? = null
    private var leftIcon : Drawable? = null
    private var padding = 0
    private var deleteResId = 0
    private var cursorResId = 0
    private var focusLineColor = 0
    private var unfocusLineColor = 0
    /**
     * This is the color onDraw applies to linePaint on every draw, so changing it only needs an
     * invalidate.
     */
    private var currentLineColor = 0
    private var linePaint: Paint? = null
    private var linePadding = 0
    /**
     * This is the distance in pixels from the bottom edge to the underline. With the default of 1
     * and a view 48px tall, the line is drawn at y = 47.
     */
    private var linePosition = 0
    private var drawLine = true
    private var onClearTextListener: (() -> Unit)? = null
    private var mustFill = false

    constructor(context: Context) : super(context){}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initAttributes(context, attrs)
    }

    /**
     * Only the attribute constructors call this, and it is the only place that creates deleteIcon,
     * linePaint and the line colors. The later callbacks depend on what it sets up.
     */
    private fun initAttributes(context: Context, attrs: AttributeSet){
        val array = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText)
        mustFill = array.getBoolean(R.styleable.SuperEditText_supperEditTextMustFill, false)
        leftIcon = array.getDrawable(R.styleable.SuperEditText_ic_left_drawable)
        if (leftIcon != null){
            setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null)
            compoundDrawablePadding = 8.dp
        }else{
            setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
        }
        //删除按钮
        deleteResId = array.getResourceId(R.styleable.SuperEditText_ic_delete, R.drawable.delete)
        deleteIcon = resources.getDrawable(deleteResId)
        deleteIcon!!.let {
            it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
        }

        //光标颜色
        cursorResId = array.getResourceId(R.styleable.SuperEditText_cursor, R.drawable.cursor)
        // The cursor drawable is set through reflection on a private TextView field. Any exception
        // is printed and swallowed, so construction continues without the custom cursor.
        try {
            val mCursorDrawableRes = TextView::class.java.getDeclaredField("mCursorDrawableRes")
            mCursorDrawableRes.isAccessible = true
            mCursorDrawableRes.set(this, cursorResId)//设置光标颜色
        } catch (e: Exception) {
            e.printStackTrace()
        }

        //下划线
        drawLine = array.getBoolean(R.styleable.SuperEditText_drawLine,true)
        // linePaint exists only when drawLine is true, so onDraw skips the line through both the
        // flag and the null paint. The background is removed only in that case.
        if (drawLine){
            linePaint = Paint().apply {
                strokeWidth = 2f
            }
            val defaultColor = context.resources.getColor(R.color.color_c5c5)
            val unDefaultColor = context.resources.getColor(R.color.color_9b9b)
            focusLineColor = array.getColor(R.styleable.SuperEditText_lineColor_click, defaultColor)
            unfocusLineColor = array.getColor(R.styleable.SuperEditText_lineColor_unclick, unDefaultColor)
            currentLineColor = unfocusLineColor
            linePaint?.color = currentLineColor
            linePosition = array.getInteger(R.styleable.SuperEditText_linePosition,1)
            background = null
        }
        // Recycling happens after every attribute read, because the TypedArray must not be used
        // after this call.
        array.recycle()
    }

    /**
     * Both the focus and the text callbacks call this. When showDelete is false the right slot is
     * set to null, which is what makes onTouchEvent's compoundDrawables[2] check fail.
     */
    private fun updateDrawables(showDelete: Boolean, hasFocus: Boolean) {
        val delete = if (showDelete) deleteIcon else null
        setCompoundDrawables(leftIcon, null, delete, null)
        currentLineColor = if (hasFocus) focusLineColor else unfocusLineColor
        invalidate()
    }

    /**
     * 删除输入框右边的删图标
     */
    fun deleteHide() {
        // The field itself is cleared, not just the drawable slot, so later updateDrawables calls
        // also pass null and the icon never comes back.
        deleteIcon = null
        setCompoundDrawables(leftIcon, null, deleteIcon, null)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawLine) {
            linePaint?.let {
                it.color = currentLineColor
                val scrollX = scrollX
                // The line ends at measuredWidth + scrollX so that it still reaches the right edge
                // of the visible area after the text scrolls horizontally.
                canvas.drawLine(0f, (measuredHeight - linePosition).toFloat(), (measuredWidth + scrollX).toFloat(), (
                        measuredHeight - linePosition).toFloat(), it)
            }
        }

        //是否显示必填
        if (mustFill){
            // While mustFill is set, a new Paint is built on every draw.
            val paint = Paint()
            paint.style = Paint.Style.FILL
            paint.strokeWidth = 4.sp.toFloat()
            paint.textSize = textSize
            paint.color = Color.RED
            paint.textAlign = Paint.Align.CENTER
            val fmHeight = paint.fontMetrics
            // This centers the glyph vertically. For example, with height 100, top -20 and bottom
            // 5: 50 + 12.5 - 5 = 57.5. height / 2 is integer division, so an odd height of 101
            // also gives 50.
            val baseline: Float = height / 2 + (fmHeight.bottom - fmHeight.top) / 2 - fmHeight.bottom
            // Because the alignment is CENTER, the x coordinate is the middle of the asterisk, not
            // its left edge.
            canvas.drawText("*", 4.dp.toFloat(), baseline, paint)
        }
    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // Losing focus always hides the icon and restores the unfocused line color, even when text
        // remains.
        val isEnableDelete = focused && this.length() > 0
        updateDrawables(isEnableDelete, focused)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // This runs on every edit, so deleting the last character while focused removes the icon
        // at once.
        updateDrawables(hasFocus() && text.isNotEmpty(), hasFocus())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Index 2 is the right drawable. The hit zone is the icon's width inside the right
        // padding, widened by 4.dp on each side. For example, with width 300, paddingRight 10 and
        // a 24px icon, it spans 266 − 4.dp to 290 + 4.dp.
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            if (event.x <= (width - this.paddingRight + 4.dp.toFloat()) && event.x >= (width - this.paddingRight - compoundDrawables[2]
                    .intrinsicWidth - 4.dp.toFloat())
            ) {
                setText("")
                // The listener fires after the text is emptied, so it sees an empty field.
                onClearTextListener?.invoke()
            }
        }
        // The event is still passed to super after a clear, so normal touch handling runs as well.
        return super.onTouchEvent(event)
    }

    fun setOnClearTextListener(listener: () -> Unit){
        onClearTextListener = listener
    }

}

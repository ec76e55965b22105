/*
 * Provides a variant of the clear-button edit text built from the same SuperEditText attributes. A
 * show_delete attribute can disable the clear icon entirely, there is no required-field asterisk
 * or clear listener, and the tap zone is exactly the icon's width. Focus and text callbacks both
 * go through updateDrawables, which places the right icon and sets the underline color that onDraw
 * paints. When the attribute constructors run, the background is removed whether or not the
 * underline is drawn.
 */
package com.velmebex.widget.input

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import com.velmebex.express.ph.R

class InvoiceClearImageEditText : AppCompatEditText {
    private var deleteIcon : Drawable? = null
    private var leftIcon : Drawable? = null
    private var padding = 0
    private var deleteResId = 0
    private var cursorResId = 0
    private var focusLineColor = 0
    private var unfocusLineColor = 0
    private var currentLineColor = 0
    private var linePaint: Paint? = null
    private var linePadding = 0
    private var linePosition = 0
    private var drawLine = true
    /**
     * When this is false, deleteIcon is never loaded. updateDrawables then always passes null, and
     * onTouchEvent never finds a right drawable to clear on.
     */
    private var showDelete:Boolean = true

    constructor(context: Context) : super(context){}

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs){
        initAttributes(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        initAttributes(context, attrs)
    }

    private fun initAttributes(context: Context, attrs: AttributeSet){
        val array = context.obtainStyledAttributes(attrs, R.styleable.SuperEditText)
        leftIcon = array.getDrawable(R.styleable.SuperEditText_ic_left_drawable)
        showDelete = array.getBoolean(R.styleable.SuperEditText_show_delete,true)
        if (leftIcon != null){
            setCompoundDrawablesWithIntrinsicBounds(leftIcon, null, null, null)
            compoundDrawablePadding = resources.getDimension(R.dimen.view_margin_padding_8).toInt()
        }else{
            // Without a left icon, the left padding is replaced by the view_margin_padding_8
            // dimension while the other three sides keep their current values.
            setPadding(resources.getDimension(R.dimen.view_margin_padding_8).toInt(),
                paddingTop, paddingRight, paddingBottom)
        }
        //删除按钮
        if(showDelete) {
            deleteResId =
                array.getResourceId(R.styleable.SuperEditText_ic_delete, R.drawable.delete)
            deleteIcon = resources.getDrawable(deleteResId)
            deleteIcon!!.let {
                it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight)
            }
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
        // linePaint is created only here, so when drawLine is false onDraw draws nothing extra.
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
        }
        array.recycle()
        // The background is cleared even when drawLine is false, which leaves the field with
        // neither the default background nor a custom underline.
        background = null
    }

    /**
     * The showDelete parameter shadows the field of the same name. Here it decides whether the
     * already-loaded icon is placed, while the field already decided in initAttributes whether any
     * icon was loaded.
     */
    private fun updateDrawables(showDelete: Boolean, hasFocus: Boolean) {
        val delete = if (showDelete) deleteIcon else null
        setCompoundDrawables(leftIcon, null, delete, null)
        currentLineColor = if (hasFocus) focusLineColor else unfocusLineColor
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawLine) {
            linePaint?.let {
                it.color = currentLineColor
                val scrollX = scrollX
                // The line sits linePosition pixels above the bottom and ends at measuredWidth +
                // scrollX so that horizontal scrolling does not cut it short.
                canvas.drawLine(0f, (measuredHeight - linePosition).toFloat(), (measuredWidth + scrollX).toFloat(), (
                        measuredHeight - linePosition).toFloat(), it)
            }
        }

    }

    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The icon shows only when the view is focused and has text. Losing focus hides it and
        // switches to the unfocused line color.
        val isEnableDelete = focused && this.length() > 0
        updateDrawables(isEnableDelete, focused)
    }

    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)
        // This runs on every edit, so clearing the text while focused hides the icon immediately.
        updateDrawables(hasFocus() && text.isNotEmpty(), hasFocus())
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawables[2] != null) {
            // There is no extra margin around the icon. For example, with width 300, paddingRight
            // 10 and a 24px icon, only x from 266 to 290 triggers the clear.
            if (event.x <= width - paddingRight
                && event.x >= width - paddingRight - compoundDrawables[2].intrinsicWidth) {
                setText("")
            }
        }
        // The event still reaches super after a clear, so normal touch handling runs too.
        return super.onTouchEvent(event)
    }
}

/*
 * Arranges children left to right and starts a new row when the next child plus its horizontal
 * margins would pass the inner width. onMeasure measures each child with margins and sizes the
 * layout from the widest row and the summed row heights unless the spec is EXACTLY. onLayout
 * repeats the row split from measured sizes, records rows, heights and widths in the protected
 * lists, and places each row according to tag_gravity. Those lists are rebuilt on every layout
 * pass, so subclasses see only the latest one. Both passes cast child params to
 * MarginLayoutParams, which the generateLayoutParams overrides supply.
 */
package com.velmebex.widget.flowlayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup

import com.velmebex.express.ph.R
import kotlin.math.max

open class FlowLayout : ViewGroup {
    companion object {
        private const val TAG = "FlowLayout";
        /**
         * Values read from tag_gravity, with start as the default.
         */
        private const val GRAVITY_START = -1;
        private const val GRAVITY_CENTER = 0;
        private const val GRAVITY_END = 1;
    }
    /**
     * Rows of visible children from the last onLayout, matched by index with mLineHeight and
     * mLineWidth.
     */
    protected var mAllViews : MutableList<MutableList<View>> = mutableListOf();
    /**
     * Each entry is the tallest child in the row plus its vertical margins.
     */
    protected var mLineHeight : MutableList<Int> = mutableListOf();
    /**
     * Each entry sums child widths and horizontal margins, without padding.
     */
    protected var mLineWidth : MutableList<Int> = mutableListOf();
    private val gravity : Int;
    /**
     * A fresh list is assigned at each row break, so rows already stored in mAllViews are not
     * changed by later adds.
     */
    private var currentLine = mutableListOf<View>();

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyle :Int = 0) : super(context, attrs, defStyle) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout)
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_START)
        typedArray.recycle();
    }

    /**
     * MarginLayoutParams are needed because measuring and layout cast every child's params to that
     * type.
     */
    override fun generateDefaultLayoutParams(): LayoutParams {
        return MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return MarginLayoutParams(context, attrs)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // All row data is cleared so each pass starts from scratch.
        mAllViews.clear();
        mLineHeight.clear();
        mLineWidth.clear();
        currentLine.clear();
        val width = this.width;
        var lineWidth = 0;
        var lineHeight = 0;
        val cCount = this.childCount;
        for(it in 0 until cCount){
            val child = this.getChildAt(it);
            // GONE children take no space and join no row.
            if(child.visibility == GONE){
                continue;
            }
            val lp = child.layoutParams as MarginLayoutParams;
            val childWidth = child.measuredWidth;
            val childHeight = child.measuredHeight;
            // Example: width 300 and padding 10 each side leave 280, so with lineWidth 200 a
            // 70-wide child with margins 5 and 5 fits exactly, while a 71-wide one starts a new
            // row.
            if(childWidth + lineWidth + lp.leftMargin + lp.rightMargin > width - paddingLeft - paddingRight){
                mLineHeight.add(lineHeight);
                mAllViews.add(currentLine);
                mLineWidth.add(lineWidth);
                lineWidth = 0;
                // The new row begins with this child's height, and its width is added just below.
                lineHeight = childHeight + lp.topMargin + lp.bottomMargin;
                currentLine = mutableListOf();
            }
            lineWidth += childWidth + lp.leftMargin + lp.rightMargin;
            lineHeight = max(lineHeight, childHeight + lp.topMargin + lp.bottomMargin);
            currentLine.add(child);
        }
        // The row still being filled is stored after the loop, even when it is empty.
        mLineHeight.add(lineHeight);
        mLineWidth.add(lineWidth);
        mAllViews.add(currentLine);
        var left = paddingLeft;
        var top = paddingTop;
        for(row in mAllViews.indices){
            currentLine = mAllViews[row];
            val lineHeight = mLineHeight[row];
            val currentLineWidth = mLineWidth[row];
            left = when(gravity){
                GRAVITY_START -> {
                    paddingLeft
                }

                GRAVITY_CENTER -> {
                    // Example: paddingLeft 10, paddingRight 10, width 300, row width 200 gives left = 10 + 40 = 50.
                    paddingLeft + (width - paddingLeft - paddingRight - currentLineWidth) / 2;
                }
                GRAVITY_END -> {
                    // Example: width 300, paddingRight 10 and row width 200 give left = 90.
                    width - paddingRight - currentLineWidth;
                }
                else -> {
                    left
                }
            }
            val currentLineCount = currentLine.count();
            for(it in 0 until currentLineCount){
                val child = currentLine[it];
                if(child.visibility == GONE){
                    continue;
                }
                val lp = child.layoutParams as MarginLayoutParams;
                // The child sits inside its margins, and left then advances past its whole margin
                // box.
                val lc = left + lp.leftMargin;
                val tc = top + lp.topMargin;
                val rc = lc + child.measuredWidth;
                val bc = tc + child.measuredHeight;
                child.layout(lc, tc, rc, bc);
                left += child.measuredWidth + lp.leftMargin + lp.rightMargin;
            }
            // Row heights already include vertical margins, so rows stack with no further gap.
            top += lineHeight;
        }
    }

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        var width = 0
        var height = 0
        var lineWidth = 0
        var lineHeight = 0
        val cCount = childCount
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)

        for (i in 0 until cCount) {
            val child = getChildAt(i)
            if(child.visibility == GONE) {
                // When the last child is GONE, the block below is skipped, so the open row is
                // committed here.
                if(i == cCount - 1){
                    width = max(lineWidth, width)
                    height += lineHeight
                }
                continue
            }
            // Zero used sizes mean each child is measured against the full parent spec, less
            // padding and its own margins.
            measureChildWithMargins(child, widthMeasureSpec, 0,  heightMeasureSpec,0)
            val lp = child.layoutParams as MarginLayoutParams
            var childWidth = child.measuredWidth + lp.leftMargin + lp.rightMargin
            var childHeight = child.measuredHeight + lp.topMargin + lp.bottomMargin
            if(lineWidth + childWidth > (widthSize - paddingLeft - paddingRight)){
                width = max(width, lineWidth)
                height += lineHeight
                lineWidth = childWidth
                lineHeight = childHeight
            }else{
                lineWidth += childWidth
                lineHeight = max(lineHeight, childHeight)
            }
            // The last visible child closes the final row into width and height.
            if (i == cCount - 1) {
                width = max(lineWidth, width)
                height += lineHeight
            }
        }

        // AT_MOST and UNSPECIFIED both report content size plus padding, which this code does not
        // clamp to the spec size.
        setMeasuredDimension(if (widthMode == MeasureSpec.EXACTLY) widthSize
        else width + paddingLeft + paddingRight,
            if (heightMode == MeasureSpec.EXACTLY) heightSize
            else height + paddingTop + paddingBottom);
    }

    /**
     * Converts other params, for example those passed to addView, so the MarginLayoutParams casts
     * hold.
     */
    override fun generateLayoutParams(p: LayoutParams): LayoutParams {
        return MarginLayoutParams(p);
    }
}

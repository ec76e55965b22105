/*
 * Shows a StyledTextElement as wrap-content text capped at 500 pixels wide. Text, hint and colour
 * are set once at construction. Size, gravity, spacing, typeface and underline/strike-through are
 * reapplied from the model on every draw, so model changes appear on the next redraw. layout picks
 * the background from the selection state and copies the measured size into the model before
 * placing the view.
 */
package com.velmebex.express.printer.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import app.text.LayoutElement
import app.text.StyledTextElement
import com.velmebex.express.ph.R

class TextPrinterView(
    context: Context,
    private val textModel: StyledTextElement
) : AppCompatTextView(context), PrinterView {

    init {
        this.setMaxWidth(500);
        this.setText(textModel.text)
        this.setHint(textModel.textHint)
        this.setTextColor(textModel.textColor)
        this.setPadding(10, 10, 10,10)
    }

    override fun contentView(): View {
        return this
    }

    override fun layout() {
        if (textModel.isSelected) {
            this.setBackgroundResource(R.drawable.shape_ffea33_0)
        } else {
            this.setBackgroundResource(R.drawable.shape_fff_0)
        }
        // This must follow a measure pass, since the model's size is overwritten with the measured
        // size.
        textModel.width = this.measuredWidth
        textModel.height = this.measuredHeight
        val layoutElement = printerViewModel()
        this.layout(
            layoutElement.left.toInt(),
            layoutElement.top.toInt(),
            (layoutElement.left + layoutElement.width).toInt(),
            (layoutElement.top + layoutElement.height).toInt()
        )
    }

    override fun setLayoutParams(params: ViewGroup.LayoutParams?) {
        // Whatever size the parent sets is replaced with wrap-content, so the text alone decides
        // the view's size.
        params?.width = ViewGroup.LayoutParams.WRAP_CONTENT
        params?.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        super.setLayoutParams(params)
    }

    override fun onDraw(canvas: Canvas?) {
        this.setTextSize(textModel.textSize)
        this.setGravity(textModel.gravity)
        // Zero keeps the current spacing. Otherwise lines use the multiplier plus 1 extra pixel;
        // for example, 1.5 gives 1.5 times the line height plus 1.
        if (textModel.lineSpacingExtraMul != 0f) {
            this.setLineSpacing(1f, textModel.lineSpacingExtraMul)
        }
        this.setTypeface(
            if (textModel.bold && textModel.italic) {
                Typeface.defaultFromStyle(Typeface.BOLD_ITALIC)
            } else if (textModel.bold) {
                Typeface.defaultFromStyle(Typeface.BOLD)
            } else if (textModel.italic) {
                Typeface.defaultFromStyle(Typeface.ITALIC)
            } else {
                Typeface.defaultFromStyle(Typeface.NORMAL)
            }
        )
        if (textModel.underline) {
            // Assigning flags replaces every paint flag, including anti-aliasing, so anti-aliasing
            // is switched back on in both branches.
            this.paint.flags = Paint.UNDERLINE_TEXT_FLAG
            this.paint.isAntiAlias = true
        } else {
            this.paint.flags = 0
            this.paint.isAntiAlias = true
        }
        // keep the underline flag set above when adding or clearing the strike-through
        if (textModel.deleteLine) {
            this.paint.flags = this.paint.flags or Paint.STRIKE_THRU_TEXT_FLAG
            this.paint.isAntiAlias = true
        } else {
            // Clears only the strike-through bit and leaves the underline state untouched.
            this.paint.flags = this.paint.flags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
        super.onDraw(canvas)
    }

    override fun printerViewModel(): LayoutElement {
        return this.textModel
    }
}

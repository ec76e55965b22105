/*
 * Prefixes every text set on the view with an asterisk colored red by a span; the rest of the text
 * keeps the normal color.
 */
package com.velmebex.widget.input

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.widget.TextView

class MustFillTextView : TextView {

    constructor(context: Context) : super(context, null)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)


    /**
     * getText returns the asterisk as well, so passing that value back into setText produces two
     * asterisks.
     */
    override fun setText(text: CharSequence, type: BufferType) {
        val s = "*"
        val spannable = SpannableString(s + text)

        val redSpan = ForegroundColorSpan(Color.RED)
        spannable.setSpan(redSpan, 0, s.length,SPAN_EXCLUSIVE_EXCLUSIVE)

        super.setText(spannable, type)
    }


}

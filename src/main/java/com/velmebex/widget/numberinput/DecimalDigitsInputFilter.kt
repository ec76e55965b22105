/*
 * Limits decimal input by the first '.' or ',' already in the text: returning null accepts an edit
 * and an empty string rejects it.
 */
package com.velmebex.widget.numberinput

import android.text.InputFilter
import android.text.Spanned

class DecimalDigitsInputFilter(private val decimalDigits: Int) : InputFilter {

    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {

        var dotPos = -1
        val len = dest.length
        for (i in 0 until len) {
            val c = dest[i]
            if (c == '.' || c == ',') {
                dotPos = i
                break
            }
        }

        if (dotPos >= 0) {
            // protects against many dots
            if (source == "." || source == ",") {
                return ""
            }

            if (dend <= dotPos) {
                return null
            }
            // Fraction digits present are len - dotPos - 1: with 2 allowed, "1.25" gives 4 - 1 = 3
            // > 2, so typing after the separator is refused.
            if (len - dotPos > decimalDigits) {
                return ""
            }
        }

        return null
    }
}

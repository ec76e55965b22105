/*
 * Extension functions that fill a TextView with text in which one or two substrings are clickable
 * and coloured with color_169b. Each one builds a SpannableString and puts a click span and a
 * colour span over the same range. It then enables link movement, clears the highlight, and
 * assigns the text last. The newAddClickSpannable variant also removes the underline.
 */
package com.velmebex.express.utils

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import com.velmebex.common.R

fun TextView.addClickSpannable(
    fullText: String,
    spannableText: String,
    clickListener: () -> Unit
) {
    val spannable = SpannableString(fullText)
    // The range covers only the first occurrence of spannableText. For example, "Read terms" with
    // "terms" gives 5 to 10. If the text is missing, indexOf returns -1 and setSpan throws.
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            clickListener.invoke()
        }
    }, fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // This uses the same range as the click span, so the tappable text is also the coloured text.
    spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_169b)), fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // Without LinkMovementMethod the ClickableSpan gets no touch events. The transparent highlight
    // hides the colour that flashes on press.
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    text = spannable
}

fun TextView.addRegisterClickSpannable(
    fullText: String,
    spannableText: String,
    clickListener: () -> Unit,
    spannableTwoText: String,
    clickTwoListener: () -> Unit
) {
    val spannable = SpannableString(fullText)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            clickListener.invoke()
        }
    }, fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_169b)), fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    // The second substring is located on its own. If it overlaps the first, both click spans cover
    // the shared characters.
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            clickTwoListener.invoke()
        }
    }, fullText.indexOf(spannableTwoText), fullText.indexOf(spannableTwoText) + spannableTwoText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_169b)), fullText.indexOf(spannableTwoText), fullText.indexOf(spannableTwoText) + spannableTwoText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    text = spannable
}

fun TextView.newAddClickSpannable(
    fullText: String,
    spannableText: String,
    clickListener: () -> Unit
) {
    val spannable = SpannableString(fullText)
    spannable.setSpan(object : ClickableSpan() {
        override fun onClick(view: View) {
            clickListener.invoke()
        }

        // super is not called, so neither the link colour nor the underline is applied. The
        // ForegroundColorSpan supplies the colour.
        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }, fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    spannable.setSpan(ForegroundColorSpan(resources.getColor(R.color.color_169b)), fullText.indexOf(spannableText), fullText.indexOf(spannableText) + spannableText.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
    movementMethod = LinkMovementMethod.getInstance()
    highlightColor = Color.TRANSPARENT
    text = spannable
}

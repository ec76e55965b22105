package com.velmebex.express.web

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/**
 * A WebView that tells its listener when the page is scrolled, and whether it reached the top or
 * the end of the content.
 */
class ScrollWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : WebView(context, attrs) {

    interface OnScrollChangedListener {
        fun onPageTop(l: Int, t: Int, oldX: Int, oldY: Int)

        fun onScrollChanged(dx: Int, dy: Int, oldX: Int, oldY: Int)

        fun onPageEnd(l: Int, t: Int, oldX: Int, oldY: Int)
    }

    private var listener: OnScrollChangedListener? = null

    fun setOnScrollChangeListener(listener: OnScrollChangedListener?) {
        this.listener = listener
    }

    override fun onScrollChanged(l: Int, t: Int, oldl: Int, oldt: Int) {
        super.onScrollChanged(l, t, oldl, oldt)
        val listener = listener ?: return
        val contentBottom = contentHeight * scale
        when {
            t == 0 -> listener.onPageTop(l, t, oldl, oldt)
            contentBottom - (height + t) <= 1f -> listener.onPageEnd(l, t, oldl, oldt)
            else -> listener.onScrollChanged(l, t, oldl, oldt)
        }
    }
}

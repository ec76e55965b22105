package com.velmebex.express.printer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The print editor's canvas: its content is what gets captured and printed. A click on the
 * layout itself (not on a child) goes to the click-self callback.
 */
class PrinterFrameLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private var clickSelfCallback: (() -> Unit)? = null

    fun setClickSelfCallback(callback: () -> Unit) {
        clickSelfCallback = callback
        setOnClickListener { clickSelfCallback?.invoke() }
    }
}

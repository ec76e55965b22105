/*
 * A TextView that animates trailing dots after its current text by reposting a runnable every 500
 * ms on the view's own message queue. startLoading captures the base text and begins the cycle.
 * stopLoading removes the pending runnable and restores the base text or a given replacement.
 */
package com.velmebex.widget.textview

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * TextView with loading effect.
 */
class LoadingTextView : TextView {

    constructor(context: Context) : super(context, null) {
        initAttributes(null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initAttributes(attrs)
    }

    /**
     * Built in initAttributes, which both constructors call, so it exists before startLoading can
     * post it.
     */
    private lateinit var mRunnable: Runnable
    private var dotCounter = 0
    /**
     * With a value of 0 no animation runs; see the early return in startLoading.
     */
    private var maxDotNumber = 0
    private var baseText: String = ""
    private var isLoading = false

    private fun initAttributes(attrs: AttributeSet?) {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoadingTextView)
        maxDotNumber = typedArray.getInteger(R.styleable.LoadingTextView_maxDotNumber, 3)
        typedArray.recycle()
        mRunnable = object : Runnable {
            override fun run() {
                // Cycles from 1 to maxDotNumber dots: with 3, counter values 0, 1, 2, 3 give 1, 2,
                // 3, 1. The counter is never reset, so a restart resumes mid-cycle.
                val dotNumber = dotCounter++ % maxDotNumber + 1
                val dotText = StringBuffer("")
                for (i in 1..dotNumber) {
                    dotText.append(".")
                }
                text = baseText + dotText
                // Reposting itself keeps the loop alive until removeCallbacks runs in stopLoading.
                postDelayed(this, 500)
            }
        }
    }

    fun startLoading(str: String = "") {
        // Stopping first prevents a second copy of the runnable from being queued.
        if (isLoading) {
            stopLoading()
        }
        if (!TextUtils.isEmpty(str)) {
            text = str
        }
        // Returns before isLoading is set, which avoids a modulo by zero in the runnable.
        if (maxDotNumber == 0) {
            return
        }
        baseText = text.toString()
        isLoading = true
        postDelayed(mRunnable, 500)
    }

    fun stopLoading(text: String = "") {
        removeCallbacks(mRunnable)
        isLoading = false
        this.text = if (TextUtils.isEmpty(text)) baseText else text
    }
}

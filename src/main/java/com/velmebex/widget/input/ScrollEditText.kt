/*
 * Provides an edit text that asks its parent not to intercept any touch it receives, keeping
 * scroll gestures inside the field.
 */
package com.velmebex.widget.input

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText

class ScrollEditText : AppCompatEditText {

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {}

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        parent.requestDisallowInterceptTouchEvent(true)
        return super.dispatchTouchEvent(event)
    }
}

/*
 * A FrameLayout that inflates the notice dialog layout into itself from either constructor. Any
 * attributes passed in are handed to init but never read.
 */
package com.velmebex.enterpriseuser.record

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velmebex.express.ph.R

class NoticeDialogView : FrameLayout {

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context, attrs)
    }

    private fun init(context: Context, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.view_notice_dialog_layout, this, true)
    }
}

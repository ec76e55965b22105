/*
 * Custom LinearLayout that inflates notify_enable_dialog_layout into itself from either
 * constructor. The inflated views are attached as its own children, so the view works when built
 * in code or from XML.
 */
package com.velmebex.express.main.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmebex.express.ph.R

class NotifyEnableDialogView: LinearLayout {
    constructor(context: Context): super(context) {
        inflateLayout(context, null)
    }
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        inflateLayout(context, attrs)
    }

    private fun inflateLayout(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.notify_enable_dialog_layout,this, true)
    }
}

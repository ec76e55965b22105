/*
 * FrameLayout that fills itself with view_voucher_layout from either constructor; attrs are passed
 * to super but not read here.
 */
package com.velmebex.common

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.velmebex.express.ph.R

class VoucherDialogView : FrameLayout
{
    constructor(context: Context)
            : super(context) {
        initView(context, null)
    }

    constructor(context: Context, attrs: AttributeSet)
            : super(context, attrs) {
        initView(context, attrs)
    }

    private fun initView(context: Context, attrs: AttributeSet?) {

        // With attachToRoot true, the layout's root becomes a child of this view, so inflate's
        // return value is not needed.
        LayoutInflater.from(context).inflate(R.layout.view_voucher_layout, this, /*attachToRoot = */true)
    }
}

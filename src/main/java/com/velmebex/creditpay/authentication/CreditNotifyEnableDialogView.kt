/*
 * Builds a LinearLayout whose content is inflated from credit_notify_enable_dialog_layout. Both
 * constructors call inflateLayout, so the view has the same children whether it is created in code
 * or from XML.
 */
package com.velmebex.creditpay.authentication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.velmebex.creditpay.R

class CreditNotifyEnableDialogView : LinearLayout {

    constructor(context: Context) : super(context) {
        inflateLayout(context, null)
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        inflateLayout(context, attributeSet)
    }

    private fun inflateLayout(context: Context, attributeSet: AttributeSet?) {
        // Passing true attaches the inflated views directly as children of this layout.
        LayoutInflater.from(context).inflate(R.layout.credit_notify_enable_dialog_layout, this, true)
    }
}

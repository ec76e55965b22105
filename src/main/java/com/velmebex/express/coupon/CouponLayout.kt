package com.velmebex.express.coupon

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * The promo-code row of an order being changed: shows the code the order carries and gives back
 * the code as it stands when the change is sent.
 */
class CouponLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val code = EditText(context).apply {
        hint = context.getString(R.string.promo_code_hint)
        inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS
    }

    init {
        orientation = HORIZONTAL
        addView(TextView(context).apply { text = context.getString(R.string.promo_code) })
        addView(code, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
    }

    fun setCouponCode(text: String) {
        code.setText(text)
    }

    fun getCouponCode(): String = code.text.toString().trim()
}

package com.velmebex.express.coupon

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import com.velmebex.express.ph.R

/**
 * The promo-code row of an order's services: ticking it opens the code input; the code is applied
 * with the apply button (onApply gets the code, empty when the row is unticked).
 */
class CouponTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val check: CheckBox
    private val code: EditText
    private var onApply: ((String) -> Unit)? = null

    init {
        orientation = VERTICAL
        LayoutInflater.from(context).inflate(R.layout.layout_coupon_tab, this, true)
        check = findViewById(R.id.coupon_check)
        code = findViewById(R.id.coupon_code)
        check.setOnCheckedChangeListener { _, checked ->
            code.visibility = if (checked) VISIBLE else GONE
            findViewById<android.view.View>(R.id.coupon_apply).visibility = code.visibility
            if (!checked) onApply?.invoke("")
        }
        findViewById<android.view.View>(R.id.coupon_apply).setOnClickListener {
            onApply?.invoke(code.text.toString().trim())
        }
    }

    fun setCheck(checked: Boolean) {
        check.isChecked = checked
    }

    fun setCouponCode(text: String) {
        code.setText(text)
    }

    fun setOnApplyListener(listener: (String) -> Unit) {
        onApply = listener
    }
}

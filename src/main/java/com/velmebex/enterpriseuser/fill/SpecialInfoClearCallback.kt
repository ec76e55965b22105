/*
 * Hides the special-info line and ignores its code and message arguments; it pairs with
 * SpecialInfoErrorCallback, which hides the same view on failure.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View
import android.widget.TextView
import com.velmebex.express.ph.R

/**
 * 没有特殊信息提示
 */
internal class SpecialInfoClearCallback(private val fragment: FillFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.requireView().findViewById<TextView>(R.id.tv_special_info).visibility = View.GONE
    }
}

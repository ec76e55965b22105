package com.velmebex.creditpay.utils

import android.util.Patterns

object AppPackageUtil {
    /** True for a well-formed e-mail address. */
    fun isEmail(text: String?): Boolean = !text.isNullOrBlank() && Patterns.EMAIL_ADDRESS.matcher(text).matches()
}

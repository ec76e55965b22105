/*
 * Base response model: message falls back to msg when empty, and code returns ret when set, else
 * its own field.
 */
package com.velmebex.core.net

import android.text.TextUtils

open class ApiResponse {
    open var message: String = ""
        get() {
            if(TextUtils.isEmpty(field)){
                return msg ?: ""
            }
            return "$field"
        }
    open var msg: String? = ""
    open var code = 0
        get() = ret ?: field
    private var ret: Int? = null

    var success: Boolean = false
}

/*
 * Success callback for a submitted suggestion: it toasts the thanks_you_suggestion string and then
 * finishes the hosting activity, ignoring code, message and result.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ApiResponse
import com.velmebex.express.ph.R
import toast.ToastUtils

internal class FinishCallback(private val fragment: SuggestionFragment) : (Int, String, ApiResponse) -> Unit {
    override fun invoke(code: Int, message: String, result: ApiResponse) {
        val obj = fragment.resources.getString(R.string.thanks_you_suggestion)
        ToastUtils.userToast(fragment, obj)
        fragment._mActivity.finish()
    }
}

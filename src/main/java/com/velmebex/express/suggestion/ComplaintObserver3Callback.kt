/*
 * After a successful submit reply, this shows the thank-you toast and finishes the host activity;
 * code, message and the reply body are not read.
 */
package com.velmebex.express.suggestion

import com.velmebex.core.net.ApiResponse
import com.velmebex.express.ph.R
import toast.ToastUtils

internal class ComplaintObserver3Callback(private val fragment: ComplaintFragment) :
    (Int, String, ApiResponse) -> Unit {
    override fun invoke(code: Int, message: String, result: ApiResponse) {
        ToastUtils.userToast(fragment, fragment.resources.getString(R.string.thanks_you_complaint))
        fragment._mActivity.finish()
    }
}

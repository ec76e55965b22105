/*
 * Shows a failed SingleResult's message as a toast; any non-Fail result makes the cast throw
 * ClassCastException.
 */
package com.velmebex.express.identify

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.netx.SingleResult
import toast.ToastUtils

fun showApproveFailToast(result: SingleResult<ApiResponse>) {
    ToastUtils.userToast(
        ExpressApplication.instance(),
        (result as SingleResult.Fail).message
    )
}

/*
 * Gives the SingleResult's onSuccess a SaveCallCenterPh callback, which stores the delivered
 * payload as JSON.
 */
package com.velmebex.common

import app.result.onSuccess
import com.velmebex.core.netx.SingleResult

internal class CallCenterResultHandler : (SingleResult<Any>) -> Unit {
    override fun invoke(result: SingleResult<Any>) {
        result.onSuccess(SaveCallCenterPh())
    }
}

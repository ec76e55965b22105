/*
 * Passes each SingleResult<Boolean> to onSuccess, with ConnectionResetCallback as its handler for
 * code, message and success flag.
 */
package com.velmebex.express.printer.ui.preview

import app.result.onSuccess
import com.velmebex.core.netx.SingleResult

internal object ConnectionResultCallback : (SingleResult<Boolean>) -> Unit {
    override fun invoke(result: SingleResult<Boolean>) {
        result.onSuccess(ConnectionResetCallback);
    }
}

/*
 * Handles responses carrying net code 101939 by showing the server message in a confirm-only
 * dialog on the current top activity. It then returns INTERCEPT.
 */
package com.velmebex.express.session

import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseHandler

import okhttp3.Request

import org.jetbrains.anko.alert

import com.velmebex.express.ph.R

object ServiceAddressHandler : ResponseHandler {

    override val codeType: CodeType = CodeType.NET

    override val handleCode: Int = 101939

    override suspend fun handle(code: Int, message: String?, data: Any?, request: Request): HandleType {
        val mTopActivity = ExpressApplication.instance().mTopActivity
        // With no top activity no dialog appears, but INTERCEPT is still returned. A null message
        // yields an empty dialog.
        mTopActivity?.alert(message ?: "") {
            // The empty action means the button only dismisses the dialog.
            negativeButton(R.string.confirm) {}
        }?.show()
        return HandleType.INTERCEPT
    }
}

/*
 * ApiResponse whose code defaults to UNKNOWN_ERROR; the caller must supply the message.
 */
package com.velmebex.core.net.call

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ErrorCodes

data class UnknownErrorResponse(
    override var code: Int = ErrorCodes.UNKNOWN_ERROR,
    override var message: String
) : ApiResponse()

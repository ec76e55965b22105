/*
 * Handler that suspends to process a response's code, message and data, returning an optional
 * HandleType.
 */
package com.velmebex.core.net

import okhttp3.Request

interface ResponseHandler {
    val codeType: CodeType

    val handleCode: Int


    suspend fun handle(
        code: Int,
        message: String?,
        data: Any?,
        request: Request
    ): HandleType?
}

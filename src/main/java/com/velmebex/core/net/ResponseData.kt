/*
 * Generic response carrying typed data and an optional request id.
 */
package com.velmebex.core.net

open class ResponseData<T>(open val data: T, val requestId: String? = ""): ApiResponse()

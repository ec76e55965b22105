/*
 * Wraps an error response whose data is a list of untyped items.
 */
package com.velmebex.core.net

data class ErrorResponseData(val data: List<Any>): ApiResponse()

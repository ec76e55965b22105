/*
 * Response whose data is a list of items, possibly null.
 */
package com.velmebex.core.net

data class ResponseListData<T>(val data: List<T>?): ApiResponse()

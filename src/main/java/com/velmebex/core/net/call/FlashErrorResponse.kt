/*
 * Throwable that wraps a parsed error ApiResponse, with oriString holding the raw error body text.
 */
package com.velmebex.core.net.call

import com.velmebex.core.net.ApiResponse

data class FlashErrorResponse(
    val errorResponse: ApiResponse
) : Throwable(){
    var oriString = ""
}

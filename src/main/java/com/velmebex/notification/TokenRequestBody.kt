/*
 * Request payload that extends ClientInfo and carries a device token, a tid and a device type.
 */
package com.velmebex.notification

import androidx.annotation.Keep

import com.velmebex.core.net.ClientInfo

@Keep
data class TokenRequestBody(
    var device_token: String?,
    val tid: String,
    val device_type:Int?
) : ClientInfo() {
}

/*
 * Requests an SMS for a mobile, with image_code and type, plus ClientInfo.
 */
package com.velmebex.express.login.data

import com.velmebex.core.net.ClientInfo

data class SmsRequestBody(
    val image_code: String,
    val type: String,
    val mobile: String
) : ClientInfo()

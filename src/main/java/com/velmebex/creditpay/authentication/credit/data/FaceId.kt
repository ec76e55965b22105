/*
 * Serializable, immutable triple of request id, token and URL strings, none nullable.
 */
package com.velmebex.creditpay.authentication.credit.data

import java.io.Serializable

data class FaceId(
    val requestId: String, val token: String, val url: String
) : Serializable

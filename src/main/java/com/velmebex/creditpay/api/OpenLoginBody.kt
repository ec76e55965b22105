/*
 * Argument to fcpLogin carrying openUserId and pin, kept by @Keep.
 */
package com.velmebex.creditpay.api

import androidx.annotation.Keep

@Keep
data class OpenLoginBody(
    val openUserId : String,
    val pin : String
)

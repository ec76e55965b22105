/*
 * Pairs a numeric code with its message text as a serializable value kept through shrinking.
 */
package com.velmebex.express.deliver

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class SettlementType(
    val code: Int,
    val message_text: String
) : Serializable

/*
 * Batch quote result with a nullable rate and a nullable message for each of the standard, speed
 * and bulky tiers.
 */
package com.velmebex.common.inquire

import androidx.annotation.Keep

@Keep
data class InquirePriceBatchData(
    val standard_rate: InquirePriceRate?,
    val speed_rate: InquirePriceRate?,
    val bulky_rate: InquirePriceRate?,

    val standard_message: String?,
    val speed_message: String?,
    val bulky_message: String?,
)

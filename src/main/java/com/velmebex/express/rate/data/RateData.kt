/*
 * Holds two monetary amounts as doubles: an insured amount and a total amount.
 */
package com.velmebex.express.rate.data

data class RateData(
    val insure_amount: Double,
    val total_amount: Double
)

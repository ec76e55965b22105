/*
 * Holds one insurance amount as an immutable Double value.
 */
package com.velmebex.express.rate.data

data class InsurePriceData(val insure_amount: Double)

/*
 * Holds a currency code, its description and its display symbol as plain strings.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class Currency(
    val currency: String,
    val description: String,
    val symbol: String
)

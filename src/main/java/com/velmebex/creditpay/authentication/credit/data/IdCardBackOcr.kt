/*
 * Immutable holder for one required string, laserId, with data-class equality and copy.
 */
package com.velmebex.creditpay.authentication.credit.data

data class IdCardBackOcr(
    val laserId: String
)

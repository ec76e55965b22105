/*
 * Holds one string field, payment_view_url, with no logic of its own.
 */
package com.velmebex.express.main.data

data class UnpaidData(
    val payment_view_url: String
)

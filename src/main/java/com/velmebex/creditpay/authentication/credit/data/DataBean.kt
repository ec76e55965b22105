/*
 * Immutable wrapper around a single URL string, with data-class equality and copy.
 */
package com.velmebex.creditpay.authentication.credit.data

data class DataBean(
    val url: String
)

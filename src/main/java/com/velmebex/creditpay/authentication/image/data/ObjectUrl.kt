/*
 * Pairs a file key with its resolved URL from the object URL endpoint.
 */
package com.velmebex.creditpay.authentication.image.data

data class ObjectUrl(
    val key: String,
    val url: String,
)

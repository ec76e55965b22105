/*
 * Immutable pair of required strings, idCardImgKey and idCardImgSource, compared by value.
 */
package com.velmebex.creditpay.authentication.credit.data

data class IdCardOcrBody(
    val idCardImgKey: String,
    val idCardImgSource: String
)

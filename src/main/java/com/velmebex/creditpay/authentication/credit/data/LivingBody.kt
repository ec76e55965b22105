/*
 * Immutable pair of required strings, megLiveData and token, compared by value.
 */
package com.velmebex.creditpay.authentication.credit.data

data class LivingBody(
    val megLiveData: String,
    val token: String
)

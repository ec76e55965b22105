/*
 * Immutable data class of seven strings; none is nullable, so each must be supplied at
 * construction.
 */
package com.velmebex.creditpay.authentication.credit.data

data class IdCardOcr(
    val idCard: String,
    val idCardExpireDate: String,
    val nameTh: String,
    val birthDate: String,
    val thFirstName: String,
    val thLastName: String,
    val sex: String,
)

/*
 * Immutable holder of identity-card details, names, birth date, address and two image keys.
 */
package com.velmebex.creditpay.authentication.credit.data

/**
 * Every field is required and non-null; sex is the only non-String.
 */
data class UserCertificationBody(
    val idCard: String,
    val idCardExpireTime: String,
    val idCardFrontImgKey: String,
    val laserId: String,
    val thLastName: String,
    val thFirstName: String,
    val birthDate: String,
    val sex: Int,
    val ocrAnalysisModifyStatus: String,
    val detailAddr: String,
    val districtCode: String,
    val idCardBackImgKey: String,
    val nameTh: String,
    val postalCode: String,
)

/*
 * Immutable holder for one agreement record; it has no logic beyond what a data class provides.
 */
package com.velmebex.express.main.data

data class Agreement(
    val agreeAt: Int,
    val agreementCategory: String,
    val agreementCategoryText: String,
    val clientId: String,
    val customerTypeCategory: Int,
    val id: String
)

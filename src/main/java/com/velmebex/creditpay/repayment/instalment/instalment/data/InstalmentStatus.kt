/*
 * Status value shared by instalment data: numeric code, string code and description.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class InstalmentStatus(
    val code: Int,
    val codeString: String,
    val description: String,
)

/*
 * Immutable serializable value holding one repayment record entry: a numeric code, a string code
 * and a description.
 */
package com.velmebex.creditpay.repayment.record.record.data

data class RepaymentRecordItem(
    val code: Int,
    val codeString: String,
    val description: String
) : java.io.Serializable

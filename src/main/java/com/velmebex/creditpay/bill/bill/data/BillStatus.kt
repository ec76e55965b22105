/*
 * Pairs a numeric status code with its string form and description.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class BillStatus(
    val code: Int,
    val codeString: String,
    val description: String
) : Serializable

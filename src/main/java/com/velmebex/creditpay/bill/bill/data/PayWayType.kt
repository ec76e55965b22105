/*
 * Serializable payment-way type with the same code, code string and description shape as
 * FcpStatus.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class PayWayType(
    val code: Int,
    val codeString: String,
    val description: String
) : Serializable

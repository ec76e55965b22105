/*
 * Serializable status pairing a numeric code with a string code and a description.
 */
package com.velmebex.creditpay.authentication.credit.data

import java.io.Serializable

data class CreditStatus(
    val code: Int, val codeString: String, val description: String
) : Serializable

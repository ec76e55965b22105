/*
 * Serializable record of one instalment: amount, bill month, current period and detail id.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class Instalment(
    val amount: Long,
    val billMonth: String,
    val currentPeriod: String,
    val detailId: String
) : Serializable

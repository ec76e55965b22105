/*
 * Serializable record of a single payment: amount, time, pay way, goods category, source, subject
 * and both trade numbers.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class CreditBillDetailed(
    val goodsCategory: FcpStatus,
    val payWayType: PayWayType,
    val paymentAmount: Long,
    val paymentTime: String,
    val source: String,
    val subject: String,
    val tradeNo: String,
    val outTradeNo:String
) : Serializable

/*
 * Holds the same seven payment fields as LatestPayData under camelCase names. Because it is
 * Serializable, it can be passed in a Bundle.
 */
package com.velmebex.creditpay.result.payment.data

import java.io.Serializable

data class NewLatestPayData(
    /**
     * 交易单号
     */
    val tradeNo: String,
    /**
     * 商户订单号
     */
    val outTradeNo: String,
    /**
     * 支付金额
     */
    val paymentAmount: Long,
    /**
     * 支付时间
     */
    val paymentTime: String,
    /**
     * 买家ID
     */
    val buyerId: String,
    /**
     * 交易状态
     */
    val tradeStatus: String,
    /**
     * 商户名称
     */
    val merchantName: String
) : Serializable

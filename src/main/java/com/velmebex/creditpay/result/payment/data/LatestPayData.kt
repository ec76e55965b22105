package com.velmebex.creditpay.result.payment.data

import java.io.Serializable

/**
 * 最近成功支付对象
 */
data class LatestPayData(
    /**
     * 交易单号
     */
    val trade_no: String,
    /**
     * 商户订单号
     */
    val out_trade_no: String,
    /**
     * 支付金额
     */
    val payment_amount: Long,
    /**
     * 支付时间
     */
    val payment_time: String,
    /**
     * 买家ID
     */
    val buyer_id: String,
    /**
     * 交易状态
     */
    val trade_status: String,
    /**
     * 商户名称
     */
    val merchant_name: String,
) : Serializable

/*
 * Immutable repayment code with Long amount and remaining time. It implements Serializable, so
 * instances can go through standard Java serialization.
 */
package com.velmebex.creditpay.repayment.repayment.data

import java.io.Serializable

data class RepaymentCode(
        val qrCode: String,
        val repaymentAmount: Long,//还款金额
        val timeRemaining: Long,//还款码剩余可用时间
        val expireTime: String,//还款码过期时间
        val qrImage: String//还款码二维码图片
):Serializable

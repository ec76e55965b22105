package com.velmebex.creditpay.result.payment.data

/**
 * One way to pay a repayment, as the pay-source sheet lists it: its name and a line describing it.
 */
data class PaySource(
    val payType: String,
    val payDesc: String
)

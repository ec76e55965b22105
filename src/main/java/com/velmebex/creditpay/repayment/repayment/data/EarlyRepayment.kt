/*
 * Immutable early-repayment figures for one bill: the fees, payable total and surplus principal
 * are all stored as Long amounts.
 */
package com.velmebex.creditpay.repayment.repayment.data

data class EarlyRepayment(
        val billId: String,
        val earlyRepaymentFee: Long,
        val instalmentFee: Long,
        val payableTotal: Long,
        val surplusPrincipalAmount: Long
)

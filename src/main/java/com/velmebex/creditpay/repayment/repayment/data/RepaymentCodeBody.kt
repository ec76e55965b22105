/*
 * Immutable pair of a bill ID string and an Int bill type. Generated equality compares both
 * fields.
 */
package com.velmebex.creditpay.repayment.repayment.data

data class RepaymentCodeBody(
        val billId: String,
        val billType: Int
)

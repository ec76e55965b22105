/*
 * Immutable single-field holder for a Long repayment amount, with no bill ID.
 */
package com.velmebex.creditpay.repayment.repayment.data

data class RepaymentCodeOverdueBody(
        val repaymentAmount: Long
)

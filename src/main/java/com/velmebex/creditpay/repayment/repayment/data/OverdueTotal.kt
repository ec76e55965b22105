/*
 * Immutable overdue summary: an Int day count plus two Long amounts.
 */
package com.velmebex.creditpay.repayment.repayment.data

data class OverdueTotal(
        val overdueDays: Int,
        val payableSurplusTotal: Long,
        val penaltySurplusAmount: Long
)

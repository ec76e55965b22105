/*
 * Serializable overdue summary holding Long totals, overdue days and a string penalty rate, plus
 * overdue items grouped by year.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class OverdueBill(
    val instalmentTotal: Long,
    val overdueDays: Int,
    val paidTotal: Long,
    val payableSurplusTotal: Long,
    val payableTotal: Long,
    val penaltyRate: String,
    val penaltySurplusTotal: Long,
    val overdueBillGroups: List<OverdueBillGroups>
) : Serializable

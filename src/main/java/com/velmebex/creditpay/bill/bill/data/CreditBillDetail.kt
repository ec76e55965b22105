/*
 * Immutable Serializable record of one credit bill's totals, dates, statuses, instalments and
 * grouped consumption details, so Java serialization can carry it whole.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

/**
 * Amounts are held as Long and dates as String, and penaltyRate is the only nullable field and the
 * only one with a default.
 */
data class CreditBillDetail(
    val billCount: Long,
    val billId: String,
    val billMonth: String,
    val billingCycleDayEnd: String,
    val billingCycleDayStart: String,
    val instalmentAmount: Long,
    val lastRepaymentDay: String,
    val overdueDays: Int,
    val overduePenaltyTotal: Long,
    val overdueTotal: Long,
    val paidTotal: Long,
    val payableSurplusTotal: Long,
    val payableTotal: Long,
    val penaltySurplusTotal: Long,
    val billStatus: BillStatus,
    val billViewStatus: BillStatus,
    val instalmentList: List<Instalment>,
    val penaltyRate: String? = "",
    val instalmentBillId: String,
    val consumeDetailGroups: List<ConsumeDetailGroup>
) : Serializable

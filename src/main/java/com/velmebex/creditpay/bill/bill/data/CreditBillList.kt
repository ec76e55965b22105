/*
 * Immutable holder for a bill list with an Int hasOverdue and an overdue summary, and unlike its
 * siblings it is not Serializable.
 */
package com.velmebex.creditpay.bill.bill.data

data class CreditBillList(
    val billList: List<BillData>,
    val hasOverdue: Int,
    val overdueBill: OverdueBill
)

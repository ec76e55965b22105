/*
 * Serializable bucket of overdue bill items sharing one year string, nested inside OverdueBill.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class OverdueBillGroups(
    val year: String,
    val overdueBillItems: List<OverdueBillItems>
) : Serializable

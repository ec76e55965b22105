/*
 * Serializable group of bill entries filed under one year, kept as a string.
 */
package com.velmebex.creditpay.bill.bill.data

import java.io.Serializable

data class HistoryBillData(
    val year: String,
    val billList: List<BillList>
) : Serializable

/*
 * Holds the full detail of one repayment as returned by the detail endpoint, and is Serializable
 * so it can be passed by Java serialization.
 */
package com.velmebex.creditpay.repayment.record.record.data

import java.io.Serializable

data class RecordDetail(
        val billId:String?,
        val billNo:String?,
        val billMonth:String,
        val repaymentAmount:Long,
        val repaymentTime:String,
        val billViewStatus:RepaymentRecordItem?,
        val repaymentMethod:RepaymentRecordItem?,
        val repaymentType:RepaymentRecordItem?,
        val repaymentSource:RepaymentRecordItem
): Serializable

/*
 * Immutable repayment code carrying two reference strings and a name. Its amount is an Int,
 * whereas RepaymentCode uses Long.
 */
package com.velmebex.creditpay.repayment.repayment.data

data class RepaymentCode711(
        val expireTime: String,
        val name: String,
        val qrCode: String,
        val qrImage: String,
        val ref1: String,
        val ref2: String,
        val repaymentAmount: Int
)

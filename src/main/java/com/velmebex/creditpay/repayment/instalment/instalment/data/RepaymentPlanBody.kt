/*
 * Bundles a bill id, an instalment count and a Long repayment amount.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class RepaymentPlanBody(

 val billId :String,

 val instalmentCount : Int,

 val repaymentAmount: Long
)

/*
 * Carries an instalment amount, a period count and a trade number together.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class PayConfirmBody(

 val instalmentAmount : Int,

 val periods :Int,

 val tradeNo : String
)

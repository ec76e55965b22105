/*
 * Groups a trade number, a rate, the first repay date and the RepayPlan options under one
 * Currency.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class ScanCodePayData(

 val currency:Currency,

 val firstRepayDate:String,

 val instalmentAmount:Int,

 val rate:String,

 val repayPlans:List<RepayPlan>,

 val tradeNo:String
)

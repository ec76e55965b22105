/*
 * Holds one instalment row: its amount, fee, due day and period label.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class Item(

 val repaymentAmount :Long,

 val repaymentDay : String,

 val repaymentFee: Long,

 val currentPeriod : String

)

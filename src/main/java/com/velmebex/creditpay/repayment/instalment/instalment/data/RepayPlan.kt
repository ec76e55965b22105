/*
 * Describes one repayment option; periods and repayDateType are InstalmentStatus values, and the
 * amounts are Int.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class RepayPlan(

 val periodRepayAmount : Int,

 val periods : InstalmentStatus,

 val recommend : Int,

 val repayDateType : InstalmentStatus,

 val charge : Int

)

/*
 * Summarises a repayment plan, with the rows for each period kept as Item entries in itemList.
 */
package com.velmebex.creditpay.repayment.instalment.instalment.data

data class RepaymentPlan(
  val amount : Long,

  val instalmentAmount : Long,

  val instalmentCount : Int,

  val surplusAmount : Long,

  val totalRate : String,

  val itemList : List<Item>
)

package com.velmebex.creditpay.authentication.credit.data

import java.io.Serializable

/**
 * Java serialization of this class needs CreditStatus and BannerData to be serializable too.
 */
data class HomeInfo(
    val balance: Long,
    val creditStatus: CreditStatus,
    val repaymentDay: String,
    val step: Int,
    val totalBalance: Long,
    val penaltySurplusTotal: Long,
    val payableSurplusTotal: Long,
    val maxBalance : Long,
    val overdueDays : Int,
    val overdueStatus : Int,
    val banner : List<BannerData>
): Serializable

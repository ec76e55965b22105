/*
 * One named strategy with an enabled flag and its optional factors, nested under the promotion
 * data.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ServicePromotionItemData(
    val strategy_name: String,
    val strategy_enabled: Boolean,
    val factor_list: List<ServiceFactorData>?,
) : Serializable

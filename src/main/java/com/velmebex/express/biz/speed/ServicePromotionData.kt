/*
 * Top of the promotion tree, holding a non-null list of strategies.
 */
package com.velmebex.express.biz.speed

import androidx.annotation.Keep
import java.io.Serializable

@Keep
data class ServicePromotionData(
    val strategy_list: List<ServicePromotionItemData>
) : Serializable

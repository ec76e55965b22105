/*
 * Success callback that stores the received promotion data on the fragment, replacing any earlier
 * value.
 */
package com.velmebex.express.order.print

import com.velmebex.express.biz.speed.ServicePromotionData

internal class PromotionResultCallback(private val fragment: BasePrintOrderFragment) :
    (Int, String, ServicePromotionData) -> Unit {
    override fun invoke(code: Int, msg: String, result: ServicePromotionData) {
        fragment.mServicePromotionData = result
    }
}

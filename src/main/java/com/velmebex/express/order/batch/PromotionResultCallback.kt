/*
 * Result callback that stores the received promotion data on the fragment, then passes it to
 * updateServicePromotion. The field is set first, and code and message are ignored.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.biz.speed.ServicePromotionData

internal class PromotionResultCallback(private val fragment: BaseBatchPrintFragment) : (Int, String, ServicePromotionData) -> Unit {
    override fun invoke(code: Int, message: String, result: ServicePromotionData) {
        fragment.servicePromotionData = result
        fragment.updateServicePromotion(result)
    }
}

/*
 * Stores the promotion data it receives on the fragment, replacing any earlier value; the code and
 * message are ignored.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.biz.speed.ServicePromotionData

internal class ServicePromotionCallback(val fragment: BasePlaceOrderFragment) : (Int, String, ServicePromotionData) -> Unit {
    override fun invoke(code: Int, message: String, result: ServicePromotionData) {
        fragment.servicePromotionData = result
    }
}

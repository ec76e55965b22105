/*
 * Stores a speed-promotion result on the batch fragment and gives the same object to its adapter.
 * The code and message are ignored.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.biz.speed.ServicePromotionData
import kotlin.jvm.functions.Function3

internal class SpeedPromotionResultCallback(
    private val batchFragment: BatchFragment,
) : Function3<Int, String, ServicePromotionData, Unit> {
    override fun invoke(code: Int, message: String, result: ServicePromotionData) {
        batchFragment.servicePromotionData = result
        batchFragment.mAdapter.mServicePromotionData = batchFragment.servicePromotionData
    }
}

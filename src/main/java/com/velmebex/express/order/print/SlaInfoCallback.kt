/*
 * Success handler for the SLA lookup that stores the returned area data, which may be null, as the
 * order's SLA info; code and message are ignored.
 */
package com.velmebex.express.order.print

import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData

internal class SlaInfoCallback(private val fragment: BasePrintOrderFragment) : (Int, String, SpeedSLAInfoAreaData?) -> Unit {
    override fun invoke(code: Int, msg: String, data: SpeedSLAInfoAreaData?) {
        fragment.printOrderData.speedSLAInfo = data
    }
}

/*
 * Wraps AnalyticsReporter. The division value goes into a Bundle under
 * administrative_division_from and is sent as the parameter of the clickKey event.
 */
package com.velmebex.express.address

import android.os.Bundle
import app.analytics.AnalyticsReporter

object AddressReporter
{
    /**
     * 上报 clickKey 事件 (附带 param： administrative_division_from)，为空时不上报
     */
    fun reportNewAddress(clickKey: String, administrative_division_from: Int?)
    {
        if (administrative_division_from != null)
        {
            val bundle = Bundle()
            bundle.putInt("administrative_division_from", administrative_division_from)
            AnalyticsReporter.report(clickKey, bundle)
        }
    }
}

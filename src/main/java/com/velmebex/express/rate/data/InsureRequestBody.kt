/*
 * Carries an insurance declared value, adding that field to ClientInfo.
 */
package com.velmebex.express.rate.data

import com.velmebex.core.net.ClientInfo

data class InsureRequestBody(
    val insure_declare_value: Double
) : ClientInfo()

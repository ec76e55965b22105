/*
 * Wraps a price_result list of RatesItem entries, each holding its own list of rates.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep

@Keep
data class Rates(
        val price_result: List<RatesItem>
)

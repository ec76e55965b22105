/*
 * Holds one group of rates as a mutable ArrayList of RateBatch entries.
 */
package com.velmebex.express.placeorder

import androidx.annotation.Keep
import java.util.ArrayList

@Keep
data class RatesItem(
        val rates:ArrayList<RateBatch>
)

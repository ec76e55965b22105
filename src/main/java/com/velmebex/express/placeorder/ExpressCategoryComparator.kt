/*
 * Orders rate batches ascending by express_category; RatesObserver sorts each group's rates with
 * it.
 */
package com.velmebex.express.placeorder

import java.util.Comparator
import kotlin.comparisons.compareValues

class ExpressCategoryComparator<T> : Comparator<RateBatch> {
    override fun compare(obj1: RateBatch, obj2: RateBatch): Int {
        return compareValues(obj1.express_category, obj2.express_category)
    }
}

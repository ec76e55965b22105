/*
 * Turns a rates response into the fragment's list of rate groups and sorts each group's batches by
 * category. It then selects the batch that matches the order's express_category, or falls back to
 * the first batch, and marks that batch in the adapter together with its group number.
 */
package com.velmebex.express.placeorder

class RatesObserver(private val fragment: ServiceAndChargeFragment) : (Int, String, Rates) -> Unit {
    override fun invoke(code: Int, message: String, values: Rates) {
        // A null or empty price_result leaves the list, adapter and selection unchanged.
        if (values.price_result.isNullOrEmpty()) return

        //set adapter
        val rateItems = arrayListOf<RatesItem>()
        if (fragment.placeOrder?.bulkyEnterEnabled == true) {
            values.price_result?.forEach {
                // A group is kept whole when any of its batches has category 4 or 7; its other
                // batches stay too.
                val items = it.rates.filter { item -> item.express_category == 4 || item.express_category == 7 }
                if (items.isNotEmpty()) {
                    rateItems.add(it)
                }
            }
        } else {
            rateItems.addAll(values.price_result!!)
        }
        rateItems.forEach {
            if (it.rates.size > 1) {
                // Sorting is in place, on the same lists that are handed to the fragment and
                // adapter below.
                it.rates.sortWith(ExpressCategoryComparator<RateBatch>())
            }
        }
        fragment.rateItems.clear()
        fragment.rateItems.addAll(rateItems)
        fragment.adapter.updateData(rateItems)

        //set current flag
        var rateItem: RatesItem? = null
        var rateBatch: RateBatch? = null
        var group = 1
        if (fragment.placeOrder?.express_category == 1 || fragment.placeOrder?.express_category == 2 ||
            fragment.placeOrder?.express_category == 4 || fragment.placeOrder?.express_category == 5 || fragment.placeOrder?.express_category == 6 ||
            fragment.placeOrder?.express_category == 7
        ) {
            // There is no break, so when several groups hold the category, the last one wins; e.g.
            // category 6 found in the second group gives setCurrentId(1, 2).
            rateItems.forEach { ratesItem ->
                val batch = ratesItem.rates.find { it.express_category == fragment.placeOrder?.express_category }
                if (batch != null) {
                    rateBatch = batch
                    rateItem = ratesItem
                    group = if (fragment.placeOrder?.express_category == 6 || fragment.placeOrder?.express_category == 7) {
                        2
                    } else {
                        1
                    }
                }
            }
        }
        if (rateBatch != null) {
            fragment.selectRateBatch(rateBatch!!)
        } else {
            // This falls back to the first rate of the first group; if the bulky filter
            // left no groups, the selection is left untouched.
            if (rateItems.isEmpty()) return
            rateBatch = rateItems[0].rates[0]
            rateItem = rateItems[0]
            fragment.selectRateBatch(rateBatch!!)
        }

        fragment.adapter.setCurrentId(rateItems.indexOf(rateItem), group)
    }
}

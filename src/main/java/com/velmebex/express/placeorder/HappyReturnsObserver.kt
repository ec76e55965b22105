/*
 * Picks the first item whose activity_name is "happy_return_discounts" and stores it on the
 * fragment, ignoring code and message.
 */
package com.velmebex.express.placeorder

class HappyReturnsObserver(private val fragment: ServiceAndChargeFragment) :
    (Int, String, List<HappyReturnItems>) -> Unit {
    override fun invoke(code: Int, message: String, values: List<HappyReturnItems>) {
        val items = arrayListOf<HappyReturnItems>()
        values.forEach {
            if (it.activity_name == "happy_return_discounts") {
                items.add(it)
            }
        }
        // With no match, happyReturnItem keeps its previous value.
        if (items.isNotEmpty()) {
            fragment.happyReturnItem = items[0]
        }
    }
}

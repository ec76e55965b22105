package com.velmebex.express.placeorder

import com.velmebex.enterpriseuser.record.OrderDetailData

/**
 * The order helpers of PlaceOrderKt under the name the fill screens call them by.
 */
object PlaceOrderHelper {
    fun getPlaceOrder(item: OrderDetailData) = com.velmebex.express.placeorder.getPlaceOrder(item)
    fun removeOrder(order: PlaceOrder) = com.velmebex.express.placeorder.removeOrder(order)
    fun cogsValue(cogs: String) = com.velmebex.express.placeorder.cogsValue(cogs)
    fun divideCod(codNum: String) = com.velmebex.express.placeorder.divideCod(codNum)
}

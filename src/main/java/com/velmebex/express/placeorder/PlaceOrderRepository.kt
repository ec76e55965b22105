/*
 * Passes each submit, edit, warehouse, rate, detail, lookup and insurance call straight to the
 * injected PlaceOrderDataSource with the same arguments and returns its result.
 */
package com.velmebex.express.placeorder

import javax.inject.Inject

/**
 * Adds no caching, retry or error handling, so whatever dataSource returns or throws reaches the
 * caller.
 */
class PlaceOrderRepository @Inject constructor(
    private val dataSource: PlaceOrderDataSource
) {

    suspend fun bSubmitOrder(body: BSubmitBody) = dataSource.bSubmitOrder(body)
    suspend fun bAlterParcelInfo(orderId: String, body: BAlterSubmitBody) = dataSource.bAlterParcelInfo(orderId, body)

    suspend fun cSubmitOrder(body: CSubmitBody) = dataSource.cSubmitOrder(body)
    suspend fun cAlterParcelInfo(orderId: String, body: CAlterSubmitBody) = dataSource.cAlterParcelInfo(orderId, body)

    suspend fun selectWareHouse(pno: String) = dataSource.selectWareHouse(pno)
    suspend fun relation() = dataSource.relation()

    /**
     * Takes the RateBatchBody type that getRateBatchBody and updateRateBatchBody build.
     */
    suspend fun rateBatch(body: RateBatchBody) = dataSource.rateBatch(body)
    suspend fun labelExpressCategory(body: LabelRateBatchBody) = dataSource.labelExpressCategory(body)

    suspend fun getOrderDetail(orderId: String) = dataSource.getOrderDetail(orderId)
    suspend fun find(body: HappyReturnBody) = dataSource.find(body)

    suspend fun opdInsure(body: OpdInsureBody) = dataSource.opdInsure(body)
}

/*
 * Routes each place-order call to one of two Retrofit instances. Order create, update and detail
 * go to the user host; warehouse, relation, rates, prompts and OPD insurance go to the gateway.
 * Every method is a suspend function that makes one API call and passes the result through
 * singleResult.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.enterpriseuser.record.RecordService
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The place-order endpoints: orders and their edits on the logged-in user's host, rates, relations,
 * prompts, OPD insurance and the warehouse look-up on the gateway.
 */
class PlaceOrderDataSource @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit,
    @FlashGetWayRetrofit private val wayRetrofit: Retrofit,
) {
    /**
     * This is a getter, so every call runs retrofit.create again and builds a new proxy.
     */
    private val api get() = retrofit.create(PlaceOrderApi::class.java)
    /**
     * It uses the same PlaceOrderApi interface but is bound to the gateway Retrofit.
     */
    private val wayApi get() = wayRetrofit.create(PlaceOrderApi::class.java)

    suspend fun bSubmitOrder(body: BSubmitBody) = api.bSubmitOrder(body).singleResult()
    suspend fun bAlterParcelInfo(orderId: String, body: BAlterSubmitBody) = api.bAlterParcelInfo(orderId, body).singleResult()
    suspend fun cSubmitOrder(body: CSubmitBody) = api.cSubmitOrder(body).singleResult()
    suspend fun cAlterParcelInfo(orderId: String, body: CAlterSubmitBody) = api.cAlterParcelInfo(orderId, body).singleResult()
    /**
     * The order detail uses RecordService on the user host, not PlaceOrderApi.
     */
    suspend fun getOrderDetail(orderId: String) = retrofit.create(RecordService::class.java).getOrderDetail(orderId).singleResult()

    /**
     * Everything from here down goes through the gateway instance.
     */
    suspend fun selectWareHouse(pno: String) = wayApi.selectWareHouse(pno).singleResult()
    suspend fun relation() = wayApi.relation().singleResult()
    suspend fun rateBatch(body: RateBatchBody) = wayApi.rateBatch(body).singleResult()
    suspend fun labelExpressCategory(body: LabelRateBatchBody) = wayApi.labelExpressCategory(body).singleResult()
    suspend fun find(body: HappyReturnBody) = wayApi.find(body).singleResult()
    suspend fun opdInsure(body: OpdInsureBody) = wayApi.opdInsure(body).singleResult()
}

/*
 * Declares Retrofit endpoints for creating and updating orders, looking up a warehouse by pno,
 * fetching rates, express category relations, an insurance quote and activity prompts. Each method
 * returns an unexecuted Call that wraps ResponseData, so nothing is sent until the caller runs
 * execute or enqueue. Every path is relative to the base URL of the Retrofit instance that builds
 * this interface.
 */
package com.velmebex.express.placeorder

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.record.WareHouseBean
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.rate.data.OrderSuccessData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface PlaceOrderApi {

    @POST("orders/create_all")
    fun cSubmitOrder(@Body body: CSubmitBody) : Call<ResponseData<OrderSuccessData>>


    /**
     * Shares this path with bAlterParcelInfo and differs only in body type; orderId is substituted
     * into the path segment.
     */
    @POST("orders/update/{orderId}")
    fun cAlterParcelInfo(@Path("orderId") orderId:String, @Body body: CAlterSubmitBody) : Call<ResponseData<Any>>

    @POST("orders")
    fun bSubmitOrder(@Body body: BSubmitBody) : Call<ResponseData<CourierData>>

    @POST("orders/update/{orderId}")
    fun bAlterParcelInfo(@Path("orderId") orderId:String, @Body body: BAlterSubmitBody) : Call<ResponseData<Any>>

    @GET("oms/customer/api/warehouse/find_by_pno")
    fun selectWareHouse(@Query("pno") pno:String) : Call<ResponseData<WareHouseBean>>

    @POST("oms/customer/api/rate/batch_v2")
    fun rateBatch(@Body body: RateBatchBody) : Call<ResponseData<Rates>>

    @POST("oms/customer/api/rate/show_express_category")
    fun labelExpressCategory(@Body body: LabelRateBatchBody) : Call<ResponseData<Rates>>

    /**
     * Sends a POST with no body and no query parameters.
     */
    @POST("oms/customer/pub/api/cdc/express_category/relation")
    fun relation() : Call<ResponseData<List<Relation>>>

    @POST("oms/customer/api/rate/opd_insure")
    fun opdInsure(@Body body: OpdInsureBody) : Call<ResponseData<OpdInsureData>>

    @POST("oms/customer/activities/prompt/find")
    fun find(@Body body: HappyReturnBody) : Call<ResponseData<List<HappyReturnItems>>>


}

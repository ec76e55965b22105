/*
 * Declares Retrofit endpoints for rating, submitting and creating orders. Each method POSTs its
 * argument as the request body and returns a Call wrapping ResponseData, which the caller must
 * execute or enqueue.
 */
package com.velmebex.enterpriseuser.task

import com.velmebex.core.net.ResponseData
import com.velmebex.express.placeorder.NewRateOrderListBody
import com.velmebex.express.placeorder.NewRateOrderListData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface TaskService {

    @POST("rate/order")
    fun calculateFee(@Body body: CalculateBody): Call<ResponseData<CalculateResultData>>

    /**
     * Takes the same body as calculateFee but posts to the batch path and parses a different
     * result type.
     */
    @POST("rate/order_batch")
    fun calculateFeeComplex(@Body body: CalculateBody): Call<ResponseData<CalculateComplexResultData>>

    @POST("orders")
    fun submitOrder(@Body body: SubmitBody): Call<ResponseData<CourierData>>

    @POST("rate/rate_order_list")
    fun rateOrderList(@Body bodyData: RateOrderListBody): Call<ResponseData<RateOrderListData>>

    /**
     * Posts to the same path as rateOrderList, with a different body and result type.
     */
    @POST("rate/rate_order_list")
    fun newRateOrderList(@Body bodyData: NewRateOrderListBody): Call<ResponseData<NewRateOrderListData>>

    @POST("orders/create/meow")
    fun createReceiptOrder(@Body meowReqBody: MeowReqBody): Call<ResponseData<MeowResData>>

}

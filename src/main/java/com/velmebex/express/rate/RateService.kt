/*
 * Declares Retrofit POST calls for pricing an order and its insurance. Each returns an unexecuted
 * Call that the caller must execute or enqueue.
 */
package com.velmebex.express.rate

import com.velmebex.core.net.ResponseData
import com.velmebex.express.rate.data.InsurePriceData
import com.velmebex.express.rate.data.InsureRequestBody
import com.velmebex.express.rate.data.RateData
import com.velmebex.express.rate.data.RateRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface RateService {
    /**
     * Paths are relative, so they resolve against the Retrofit base URL. The request body is
     * serialized by the configured converter.
     */
    @POST("rate/order")
    fun calculateOrder(@Body rateRequestBody: RateRequestBody): Call<ResponseData<RateData>>

    @POST("rate/insure")
    fun calculateInsure(@Body calculateBody: InsureRequestBody): Call<ResponseData<InsurePriceData>>
}

/*
 * Declares Retrofit endpoints for single and batch price quotes and for parcel route lookup. Each
 * method returns an unexecuted Call, so the caller must run execute or enqueue to send the
 * request. Paths resolve against the Retrofit base URL.
 */
package com.velmebex.common.inquire

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.task.CalculateResultData
import com.velmebex.express.parcel.query.api.InquireReturnData
import com.velmebex.express.rate.data.RateRequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface InquireApi {
    @POST("rate")
    fun inquirePrice(@Body rateRequestBody:RateRequestBody):Call<ResponseData<CalculateResultData>>

    /**
     * pno fills the path segment; both Boolean flags are sent as query parameters.
     */
    @GET("parcels/{pno}")
    fun inquireRouteInfo(@Path("pno") pno: String, @Query("pub_query") pub_query: Boolean, @Query("show_sign_pic") show_sign_pic:Boolean):Call<ResponseData<InquireReturnData>>

    /**
     * 批量询价接口(费用明细)
     */
    @POST("rate/batch")
    fun inquirePriceBatch(@Body body: InquirePriceBatchBody): Call<ResponseData<InquirePriceBatchData>>
}

/*
 * Declares the Retrofit endpoints for the call-center feature: two GET calls on ResponseData and a
 * POST sending CallCenterBody, each returning an unexecuted Call.
 */
package com.velmebex.express.callcenter

import com.velmebex.core.net.ResponseData
import com.velmebex.express.callcenter.data.CallCenterBody
import com.velmebex.express.callcenter.data.CallCenterResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface CallCenterApi {
    @GET("customer/service/identify")
    fun callCenterFlag(): Call<ResponseData<Boolean>>

    @GET("customer/service/message")
    fun callCenterPh(): Call<ResponseData<Any?>>

    @POST("fd/openapi/chat/getRedirect")
    fun getRedirect(@Body body: CallCenterBody): Call<CallCenterResponseData<Int>>
}

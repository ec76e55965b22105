/*
 * Retrofit endpoints for speed SLA checks, service promotion data and SLA area info; each returns
 * an unexecuted Call.
 */
package com.velmebex.express.biz.speed

import com.velmebex.core.net.ResponseData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SpeedApi {

    /**
     * isEnable posts the same body as slaInfoArea, but its payload is untyped Any.
     */
    @POST("speed_sla/verify")
    fun isEnable(@Body infoBody: SpeedSLAInfoAreaBody): Call<ResponseData<Any>>

    @GET("orders/service/promotion")
    fun promotionDoc(): Call<ResponseData<ServicePromotionData>>

    @POST("speed_sla/sla_info_area")
    fun slaInfoArea(@Body infoBody: SpeedSLAInfoAreaBody): Call<ResponseData<SpeedSLAInfoAreaData>>
}

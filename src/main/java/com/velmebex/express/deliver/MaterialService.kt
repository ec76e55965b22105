/*
 * Declares the four Retrofit endpoints for material requests; every method returns an unexecuted
 * Call, so nothing is sent until the caller runs it.
 */
package com.velmebex.express.deliver

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface MaterialService {
    /**
     * When a Kotlin caller omits the body, a DeliveryMethodBody() built from its own defaults is
     * sent.
     */
    @POST("app/get_biz_rules")
    fun bizRules(@Body body: DeliveryMethodBody? = DeliveryMethodBody()): Call<ResponseData<BaseCusDeliveryMethod>>

    @GET("config")
    fun config(): Call<ResponseData<MaterialCategory>>

    @POST("orders/validate/bulky")
    fun bulky(@Body body: BulkyBody): Call<ResponseData<Any>>

    @POST("prompt")
    fun prompt(@Body body: PromptBody): Call<ResponseData<List<Prompt>>>
}

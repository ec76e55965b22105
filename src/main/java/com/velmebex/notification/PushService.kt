/*
 * Retrofit declaration of the POST that uploads a device token; the caller runs the returned Call.
 */
package com.velmebex.notification

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface PushService {
    @POST("account/device_token")
    fun updateToken(@Body tokenRequestBody: TokenRequestBody): Call<ResponseData<Unit?>>
}

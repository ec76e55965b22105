/*
 * Retrofit declarations for three POST endpoints, each substituting the pno argument into the URL
 * path. Each method returns an unexecuted Call that the caller must execute or enqueue.
 */
package com.velmebex.common.operation

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface OperationService {
    @POST("parcels/reminder/{pno}")
    fun reminder(@Path("pno") pno: String, @Body body: ReminderBody): Call<ResponseData<ReminderResData>>

    @POST("parcels/renewal/{pno}")
    fun renewal(@Path("pno") pno: String, @Body body: RenewalBody): Call<ResponseData<ApiResponse>>

    /**
     * Sends no request body; the response wraps a single Int.
     */
    @POST("parcels/get_sla/{pno}")
    fun deliveryDays(@Path("pno") pno: String): Call<ResponseData<Int>>
}

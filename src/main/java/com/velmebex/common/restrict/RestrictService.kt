/*
 * Retrofit interface whose single GET call returns restriction settings wrapped in ResponseData.
 */
package com.velmebex.common.restrict

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.GET

interface RestrictService {

    @GET("restricted/get")
    fun restrict(): Call<ResponseData<RestrictData>>
}

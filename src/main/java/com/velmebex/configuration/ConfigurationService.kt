/*
 * Retrofit interface for fetching configuration resources. Each call sends the caller's resource
 * version plus common client parameters from ClientInfo as query values. It returns a Call
 * yielding a ResponseData that wraps ResourceData, which may be null.
 */
package com.velmebex.configuration

import com.velmebex.configuration.api.data.ResourceData
import com.velmebex.core.net.ClientInfo
import com.velmebex.core.net.ResponseData

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface ConfigurationService {
    @GET("configuration/resource/address") //Get the address data
    fun getAddressResource(
        @Query("resversion") resversion: Int,
        @QueryMap commonParams: Map<String, String> = ClientInfo().convertToMap()
    ): Call<ResponseData<ResourceData?>>

    @GET("configuration/resource") // Get the config resource
    fun syncClientResource(
        @Query("resversion") resversion: Long,
        @QueryMap commonParams: Map<String, String> = ClientInfo().convertToMap()
    ): Call<ResponseData<ResourceData?>>
}

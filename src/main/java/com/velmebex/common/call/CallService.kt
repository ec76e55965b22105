/*
 * Retrofit interface for assigning a courier, listing stores near a point and reverse-geocoding
 * coordinates. Each method returns a Call that the caller must execute or enqueue.
 */
package com.velmebex.common.call

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.enterpriseuser.task.PlaceReturn
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CallService {
    @POST("ticket/assignment")
    fun callACourier(
        @Body
        body: CallBody,
    ): Call<ResponseData<CourierData>>

    @GET("ticket/assignment/get_store_list")
    fun getStoreList(
        @Query("srcLat") srcLat: String,
        @Query("srcLng") srcLng: String,
    ): Call<ResponseData<StoreListData>>

    /**
     * Reverse-geocodes a location string; the key and language values go straight through as query
     * parameters.
     */
    @GET(value = "maps/api/geocode/json")
    fun getLocationPalce(
        @Query("latlng")
        location: String, @Query("language") language: String,
        @Query("key") key: String,
    ): Call<PlaceReturn>
}

/*
 * Declares the Retrofit calls for warehouse addresses: a paged keyword search, creation, update by
 * id and deletion by id. Each call returns an unexecuted Call whose body is wrapped in
 * ResponseData.
 */
package com.velmebex.enterpriseuser.warehouse

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.warehouse.data.WarehouseData
import com.velmebex.enterpriseuser.warehouse.data.WarehouseSubmitBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface WarehouseApi {

    /**
     * Both query values are non-null Kotlin types, so a search with no keyword must send an empty
     * string.
     */
    @GET("warehouse/v2")
    fun getWarehouseList(@Query("keyWord") keyWord: String, @Query("currentPage") currentPage: Int): Call<ResponseData<WarehouseData>>

    @POST("warehouse")
    fun addWarehouseAddress(@Body body: WarehouseSubmitBody): Call<ResponseData<Any>>

    @PATCH("warehouse/{id}")
    fun updateWarehouseAddress(@Path("id") id: String, @Body body: WarehouseSubmitBody): Call<ResponseData<Any>>

    @DELETE("warehouse/{id}")
    fun deleteWarehouseAddress(@Path("id") id: String): Call<ResponseData<Any>>
}

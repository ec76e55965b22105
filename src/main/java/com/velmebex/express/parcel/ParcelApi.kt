/*
 * Declares the Retrofit endpoints for customer parcel data: detail lookups, a COD sign-refund
 * check, phone detail, a paged list and a search. Each method returns an unexecuted Call wrapping
 * ResponseData, so nothing is sent until the caller executes or enqueues it. The POST methods send
 * the given data class as the request body.
 */
package com.velmebex.express.parcel

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.record.CheckCodMsg
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelListData
import com.velmebex.enterpriseuser.record.PhoneDetail
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.record.data.ParcelInfoData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ParcelApi {

    @POST("pms/customer/app/parcel/detail")
    fun parcelDetail(
        @Body body: ParcelDetailBody
    ): Call<ResponseData<ParcelInfoData>>

    @POST("pms/customer/app/parcel/check_cod_signe_refund")
    fun checkCodSigneRefund(
        @Body body: CheckCodReturnBoy
    ): Call<ResponseData<CheckCodMsg>>

    /**
     * pno is sent as the query parameter named pno.
     */
    @GET("pms/customer/app/phone_detail")
    fun phoneDetail(
        @Query("pno") pno: String
    ): Call<ResponseData<PhoneDetail>>

    @POST("pms/customer/app/parcel_info/list")
    fun parcelInfoList(
        @Body body: ParcelInfoListBody
    ): Call<ResponseData<ParcelListData>>

    @POST("pms/customer/app/parcel_info_list/search")
    fun parcelSearch(
        @Body body: ParcelSearchBody
    ): Call<ResponseData<List<OrderListData>>>

    /**
     * pno is placed into the URL path, and Retrofit URL-encodes it by default, unlike
     * parcelDetail, which sends it in a body.
     */
    @GET("pms/customer/app/parcel_detail/{pno}")
    fun parcelDetailV3(
       @Path("pno") pno: String
    ): Call<ResponseData<ParcelInfoData>>
}

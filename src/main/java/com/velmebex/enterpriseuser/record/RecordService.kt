/*
 * Declares the HTTP endpoints for pickup records, orders, parcels and claim handling as a Retrofit
 * interface. Each method returns an unexecuted Call, so the caller decides whether to run it
 * synchronously or asynchronously. @Path arguments are substituted into URL segments, while @Query
 * arguments are appended as query parameters. Single results and pages come wrapped in
 * ResponseData, and plain lists come in ResponseListData. Paged list endpoints take the page
 * number as a path segment, while search endpoints return an unpaged list.
 */
package com.velmebex.enterpriseuser.record

import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseListData
import com.velmebex.express.record.data.ModifyParcelBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit generates the implementation at runtime, and every relative path here resolves against
 * the base URL of the Retrofit instance that creates it.
 */
interface RecordService {

    /**
     * 取件记录列表
     */
    @GET("ticket/pickup_list/v2/{currentPage}")
    fun getRecordList(
        @Path("currentPage") currentPage: Int
    ): Call<ResponseData<RecordData>>

    /**
     * 获取订单列表
     */
    @GET("ticket/orders_list/{ticketpickupid}")
    fun getOrderList(
        @Path("ticketpickupid") taskId: String
    ): Call<ResponseListData<OrderListData>>

    /**
     * 取消任务
     */
    @POST("ticket/cancel/{ticketPickupId}")
    fun cancelTask(
        @Path("ticketPickupId") taskId: String,
        @Body cancelReasonBody: CancelReasonBody
    ): Call<ResponseData<Any>>

    /**
     * Fetches one page of parcels filtered by type. For example, currentPage 2 with type 1
     * requests parcels/parcel_info_list/2/1.
     */
    @GET("parcels/parcel_info_list/{currentPage}/{type}")
    fun getParcelByType(
        @Path("currentPage") currentPage: Int,
        @Path("type") type: Int
    ): Call<ResponseData<ParcelListData>>

    /**
     * The search text goes out as the preciseMatching query parameter, for example
     * ?preciseMatching=abc. The result is a single unpaged list rather than a page object.
     */
    @GET("parcels/parcel_info_list/search")
    fun getSearchReturn(
        @Query("preciseMatching") searchContent: String
    ): Call<ResponseListData<OrderListData>>

    /**
     * 获取包裹详情
     */
    @GET("parcels/detail/{pno}")
    fun getParcelDetail(
        @Path("pno") pno: String
    ): Call<ResponseData<ParcelDetailData>>

    /**
     * 修改包裹信息
     */
    @POST("parcels/modify")
    fun modifyParcelMsg(@Body modifyBody: ModifyParcelBody): Call<ResponseData<Any>>

    /**
     * 修改订单
     */
    @POST("orders/update/{orderId}")
    fun alterParcelInfo(
        @Path("orderId") orderId: String,
        @Body body: AlterSubmitBody
    ): Call<ResponseData<Any>>

    /**
     * 删除订单
     */
    @GET("orders/delete/{orderId}")
    fun deleteParcel(@Path("orderId") orderId: String): Call<ResponseData<Any>>

    /**
     * 订单详情
     */
    @GET("orders/order_detail_v2/{orderId}")
    fun getOrderDetail(
        @Path("orderId") orderId: String
    ): Call<ResponseData<OrderDetailData>>

    /**
     * 任务包裹列表
     */
    @GET("ticket/parcel_list/{ticketPickupId}")
    fun getParcelList(
        @Path("ticketPickupId") ticketPickupId: String
    ): Call<ResponseListData<OrderListData>>

    /**
     * 获取包裹变更信息
     */
    @GET("parcels/pre_parcel_change/{pno}")
    fun getPreParcelChange(
        @Path("pno") pno: String
    ): Call<ResponseData<PreParcelChange>>

    /**
     * 包裹变更详情
     */
    @GET("parcels/parcel_change_detail/{pno}")
    fun getPreParcelChangeDetail(
        @Path("pno") pno: String
    ): Call<ResponseData<ParcelChangeDetail>>

    /**
     * 获取处理结果
     */
    @GET("claim/getProcessingResults")
    fun getProcessingResults(
        @Query("pno") pno: String
    ): Call<ResponseData<ProcessingResult>>

    /**
     * 获取处理状态
     */
    @GET("parcels/customer_issue/search")
    fun getProcessingStatus(
        @Query("pno") pno: String
    ): Call<ResponseData<List<ProcessingStatus>>>

    /**
     *  收件人收件列表
     */
    @GET("parcels/send_to_me_parcel_info_list/{currentPage}/{type}")
    fun getMyReceiverParcelList(
        @Path("currentPage") currentPage: Int,
        @Path("type") type: Int
    ): Call<ResponseData<ParcelListData>>

    /**
     * Works like getSearchReturn, with the same parameter and list result, but queries the
     * send_to_me list used for parcels addressed to the current user.
     */
    @GET("parcels/send_to_me_parcel_info_list/search")
    fun getSearchReceiverReturn(
        @Query("preciseMatching") searchContent: String
    ): Call<ResponseListData<OrderListData>>
}

/*
 * Declares the Retrofit HTTP endpoints for pickup records, parcels and orders. Each method returns
 * an unexecuted Call, which the caller runs or awaits, as CRecordListIndexFragment does with
 * awaitFlashResponse. @Path arguments fill the braces in the URL, and @Query arguments are
 * appended as query parameters. Single objects come wrapped in ResponseData and lists in
 * ResponseListData. The client, base URL and converter come from whichever Retrofit instance
 * creates the service.
 */
package com.velmebex.express.record

import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseListData
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelListData
import com.velmebex.enterpriseuser.record.RecordData
import com.velmebex.enterpriseuser.task.MeowReqBody
import com.velmebex.enterpriseuser.task.MeowResData
import com.velmebex.express.rate.data.OrderListRequestBody
import com.velmebex.express.rate.data.OrderSuccessData
import com.velmebex.express.record.data.AlterSubmitBody
import com.velmebex.express.record.data.CouponData
import com.velmebex.express.record.data.CustomerRecordData
import com.velmebex.express.record.data.OrderDetail
import com.velmebex.express.record.data.ParcelDetail
import com.velmebex.express.record.data.ParcelInfoData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface RecordApiService {

    /**
     * The page number goes into the path, not a query. CRecordListIndexFragment passes its
     * pageNumber here unchanged.
     */
    @GET("ticket/pickup_list/v2/{currentPage}")
    fun getRecordList(@Path("currentPage") currentPage: Int): Call<ResponseData<RecordData>>

    @GET("parcels/parcel_detail_v2/{pno}")
    fun getParcelInfo(@Path("pno") pno: String): Call<ResponseData<ParcelInfoData>>

    /**
     * 获取包裹详情
     */
    @GET("parcels/detail/{pno}")
    fun getParcelDetail(@Path("pno") pno: String): Call<ResponseData<ParcelDetail>>

    /**
     * The body is serialized by the creating Retrofit's converter, which is Gson where
     * CRecordListIndexFragment builds it.
     */
    @POST("orders/create_all")
    fun submitOrderList(@Body orderRequestBody: OrderListRequestBody): Call<ResponseData<OrderSuccessData>>

    /**
     * The path segment is named ticketpickupid, but the Kotlin argument is a task id string.
     */
    @GET("ticket/parcel_list/{ticketpickupid}")
    fun getParcelList(@Path("ticketpickupid") taskId: String): Call<ResponseListData<OrderListData>>

    /**  根据包裹单号获取包裹基本信息  */
    @GET("parcels/parcel_detail_v3/{pno}")
    fun problematicParcelInfo(@Path("pno") pno: String): Call<ResponseData<ParcelInfoData>>

    /**
     * Both the page and the type are path segments, in that order; for example, page 2 of type 1
     * requests send_to_me_parcel_info_list/2/1.
     */
    @GET("parcels/send_to_me_parcel_info_list/{currentPage}/{type}")
    fun getMyReceiverParcelList(@Path("currentPage") currentPage: Int, @Path("type") type: Int): Call<ResponseData<ParcelListData>>

    /**
     * The search text is sent as the preciseMatching query parameter.
     */
    @GET("parcels/send_to_me_parcel_info_list/search")
    fun getSearchReceiverReturn(
        @Query("preciseMatching") searchContent: String
    ): Call<ResponseListData<OrderListData>>

    /**
     * Returns the same ParcelInfoData shape as getParcelInfo, from the send_to_me endpoint.
     */
    @GET("parcels/send_to_me_parcel_detail_v2/{pno}")
    fun getParcelInfoSendToMe(@Path("pno") pno: String): Call<ResponseData<ParcelInfoData>>

    /**
     * 修改包裹信息
     */
    @POST("orders/update/{orderId}")
    fun alterParcelInfo(@Path("orderId") orderId: String, @Body body: AlterSubmitBody): Call<ResponseData<Any?>>

    /**
     * 取消订单
     */
    @GET("orders/cancel/{orderId}")
    fun cancelOrder(@Path("orderId") orderId: String): Call<ResponseData<Any?>>

    /**
     * 查询优惠券
     */
    @GET("orders/coupon/{code}")
    fun queryCoupon(@Path("code") code: String): Call<ResponseData<CouponData>>


    /**
     * 查询顾客订单列表
     */
    @GET("orders/my_orders")
    fun getRecordList(): Call<ResponseListData<CustomerRecordData>>

    /**
     * 查询订单详情
     */
    @GET("orders/order_detail/{orderId}")
    fun getOrderDetail(@Path("orderId") orderId: String): Call<ResponseData<OrderDetail>>


    /**
     * 生成收件单
     */
    @POST("orders/create/meow")
    fun createReceiptOrder(@Body meowReqBody: MeowReqBody): Call<ResponseData<MeowResData>>

}

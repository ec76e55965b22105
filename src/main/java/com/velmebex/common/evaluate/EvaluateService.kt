package com.velmebex.common.evaluate

import com.velmebex.common.evaluate.data.DeliveryEvaluateBody
import com.velmebex.common.evaluate.data.EvaluateInfoData
import com.velmebex.common.evaluate.data.EvaluateLabelData
import com.velmebex.common.evaluate.data.ImagePreItem
import com.velmebex.core.net.ResponseData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * evaluate 服务定义
 */
interface EvaluateService {

    /**
     * 获取评价标签
     */
    @GET("evaluation")
    fun getEvaluateLabel(@Query("type") type: String):
            Call<ResponseData<EvaluateLabelData>>

    /**
     * 提交提货评价内容
     */
    @POST("ticket/staff_star_level/evaluation")
    fun pickupEvaluate(
            @Body body: DeliveryEvaluateBody
    ): Call<ResponseData<Any>>


    /**
     * 查询提货评价
     */
    @GET("ticket/staff_star_level/search")
    fun getOrderEvaluate(
            @Query("pno") orderId: String
    ): Call<ResponseData<EvaluateInfoData>>


    /**
     * 提交派件评价内容
     */
    @POST("parcels/staff_star_level/evaluation")
    fun deliveryEvaluate(
            @Body body: DeliveryEvaluateBody
    ): Call<ResponseData<Any>>

    /**
     * 异常件提交派件评价内容
     */
    @POST("parcels/staff_star_level/abnormal/evaluation")
    fun deliveryEvaluateAbnormal(
            @Body body: DeliveryEvaluateBody
    ): Call<ResponseData<Any>>

    /**
     * 查询派件评价详情
     */
    @GET("parcels/staff_star_level/search")
    fun getPnoEvaluate(@Query("pno") pno: String): Call<ResponseData<EvaluateInfoData>>

    /**
     * 评价提交的文件上传前的文件id
     */
    @GET("parcels/upload")
    fun evaluateImagePre(@Query("fileName") fileName: String): Call<ResponseData<ImagePreItem>>

}

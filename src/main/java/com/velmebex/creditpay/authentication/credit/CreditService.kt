package com.velmebex.creditpay.authentication.credit

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.api.CreditConfig
import com.velmebex.creditpay.authentication.credit.data.DeviceParamsBody
import com.velmebex.creditpay.authentication.credit.data.FaceId
import com.velmebex.creditpay.authentication.credit.data.HomeInfo
import com.velmebex.creditpay.authentication.credit.data.IdCardBackOcr
import com.velmebex.creditpay.authentication.credit.data.IdCardOcr
import com.velmebex.creditpay.authentication.credit.data.LivingBody
import com.velmebex.creditpay.authentication.credit.data.SaveContact
import com.velmebex.creditpay.authentication.credit.data.UrgentContactBody
import com.velmebex.creditpay.authentication.credit.data.UserBaseInfoBody
import com.velmebex.creditpay.authentication.credit.data.UserCertificationBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each method returns an unstarted Call, and nothing is sent until it is executed or enqueued.
 * Paths that start with "/" (save-device-app, save-user-contact-info) resolve from the host root
 * and drop any path in the base URL. All other paths append to the base URL.
 */
interface CreditService {

    @GET("credit-granting/enter-credit-page")
    fun enterCreditPage(): Call<ResponseData<Any>>

    // 获取信用借款-全局配置
    @GET("config/get-config")
    fun getConfig(): Call<ResponseData<CreditConfig>>

    @GET("credit-granting/get-faceid-token")
    fun getFaceIdToken(): Call<ResponseData<FaceId>>

    // 获取授信首页信息
    @GET("home/get-home-info")
    fun getHomeInfo(): Call<ResponseData<HomeInfo>>

    /**
     * The back-side image key and source go as URL-encoded query parameters of a GET, not in a
     * body.
     */
    @GET("credit-granting/id-card-back-ocr")
    fun idCardBackOcr(
        @Query("idCardImgKey") idCardImgKey: String,
        @Query("idCardImgSource") idCardImgSource: String
    ): Call<ResponseData<IdCardBackOcr>>

    /**
     * The front-side image key and source go as URL-encoded query parameters.
     */
    @GET("credit-granting/id-card-ocr")
    fun idCardOcr(
        @Query("idCardImgKey") idCardImgKey: String,
        @Query("idCardImgSource") idCardImgSource: String
    ): Call<ResponseData<IdCardOcr>>

    @POST("credit-granting/save-user-certification")
    fun saveCertification(@Body body: UserCertificationBody): Call<ResponseData<Any>>

    // 保存通讯录
    @POST("credit-granting/save-user-contact")
    fun saveContacts(@Body body: SaveContact): Call<ResponseData<Any>>

    // 保存设备app数据
    @POST("/device/save-device-app")
    fun saveDeviceApp(@Body body: DeviceParamsBody): Call<ResponseData<Any>>

    // 保存紧急联系人
    @POST("/credit-granting/save-user-contact-info")
    fun saveUrgentContact(@Body body: UrgentContactBody): Call<ResponseData<Any>>

    // 提交授信基础信息
    @POST("credit-granting/save-user-base-info")
    fun saveUserBaseInfo(@Body body: UserBaseInfoBody): Call<ResponseData<Any>>

    @POST("credit-granting/verify-living-body")
    fun verifyLivingBody(@Body body: LivingBody): Call<ResponseData<Any>>
}

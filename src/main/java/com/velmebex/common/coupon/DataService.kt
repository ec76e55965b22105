/*
 * Declares Retrofit GET endpoints for balances, upload paths, image upload, growth records and the
 * open-screen page. Each method returns a Call wrapping ResponseData that has not run yet, so a
 * caller must enqueue or execute it. Query names differ between path groups: file_name and
 * image_key in some paths, fileName and imageKey in others.
 */
package com.velmebex.common.coupon

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface DataService {
    /**
     * 余额
     * */
    @GET("balance")
    fun moneyBalance(): Call<ResponseData<MoneyBalance>>

    /**
     * 卡券余额
     * */
    @GET("info/coupon_balance")
    fun couponBalance(): Call<ResponseData<CouponBalance>>

    /**
     * 获取上传key
     * */
    @GET("oms/customer/head/images/upload_path")
    fun getCommonOssKey(@Query("file_name") file_name: String): Call<ResponseData<IntegralImagePreItem>>

    /**
     * 获取上传key
     * */
    @GET("gw/merit/customer/header/images/upload_path")
    fun getOssKey(@Query("fileName") file_name: String): Call<ResponseData<IntegralImagePreItem>>

    @GET("oms/customer/head/images/upload")
    fun imgCommonUpload(@Query("image_key") imageKey: String): Call<ResponseData<String>>

    @GET("gw/merit/customer/integral/my_home")
    fun myGrowthRecord() : Call<ResponseData<Integral>>

    @GET("/gw/merit/customer/integral/open_screen_page")
    fun openScreenPage() : Call<ResponseData<OpenScreenPage>>

    /**
     * The declared payload is Any, so Gson turns the data field into generic maps, lists or
     * primitives.
     */
    @GET("gw/merit/customer/header/images/upload")
    fun imgUpload(@Query("imageKey") imageKey: String) : Call<ResponseData<Any>>

}

/*
 * Declares Retrofit POST endpoints for login, device re-login, agreement consent and withdrawal,
 * SMS codes, password setting and sign-out. The paths have no leading slash, so they resolve
 * against the Retrofit base URL. Each method returns an unstarted Call wrapping ResponseData, and
 * nothing is sent until the caller executes or enqueues it.
 */
package com.velmebex.express.login.service

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import com.velmebex.express.login.data.LoginRequestBody
import com.velmebex.express.login.data.PassSendSmsCodeBody
import com.velmebex.express.login.data.ReLoginRequestBody
import com.velmebex.express.login.data.SetPassWordBody
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.user.api.common.UserData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * login and relogin hit the same paths as BLoginService, but here the response data is decoded as
 * UserData instead of KAUserData.
 */
interface LoginService {

    /**
     * 新设备登录接口
     */
    @POST("auth/new_device_login")
    fun login(@Body loginRequestBody: LoginRequestBody): Call<ResponseData<UserData>>

    /**
     * 设备再次登录接口
     */
    @POST("auth/device_relogin")
    fun relogin(@Body reloginRequestBody: ReLoginRequestBody): Call<ResponseData<UserData>>

    /**
     * 同意协议接口
     */
    @POST("oms/customer/api/agreement/add_agree_agreement")
    fun agreeAgreement(@Body body: AgreementBody): Call<ResponseData<List<Agreement>>>
    /**
     * 取消同意协议接口
     */
    @POST("oms/customer/api/agreement/delete_agree_agreement")
    fun disAgreeAgreement(@Body body: AgreementBody): Call<ResponseData<List<Agreement>>>


    /** 获取验证码接口 */
    @POST("auth/customer/account/user/send_sms_code")
    fun sendSmsCode(@Body body: PassSendSmsCodeBody): Call<ResponseData<Any>>

    /** 设置密码接口 **/
    @POST("auth/customer/account/user/set_password")
    fun setPassword(@Body body: SetPassWordBody): Call<ResponseData<Any>>

    /** 登出接口 */
    @POST("account/sign_out")
    fun loginOut(): Call<ResponseData<ApiResponse?>>
}

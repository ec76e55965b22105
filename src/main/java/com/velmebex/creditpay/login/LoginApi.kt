/*
 * Declares Retrofit POST endpoints for opening and closing a login session and sending device
 * details, each returning an unexecuted Call around a ResponseData payload.
 */
package com.velmebex.creditpay.login

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.api.OpenLogin
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.api.UserDeviceBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface LoginApi {
    @POST("user/open-login")
    fun openLogin(@Body body: OpenLoginBody): Call<ResponseData<OpenLogin>>

    /**
     * Sends no request body.
     */
    @POST("user/open-logout")
    fun openLogout(): Call<ResponseData<Any>>

    @POST("user/open-logout")
    fun saveDevice(@Body body: UserDeviceBody): Call<ResponseData<Any>>
}

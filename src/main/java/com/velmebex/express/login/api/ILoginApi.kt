/*
 * Declares the login entry points: opening the login screen from a Context or a TitledFragment,
 * plus suspend functions that return Retrofit Calls for logout and for personal or KA re-login
 * with a tid and sessionid.
 */
package com.velmebex.express.login.api

import android.content.Context

import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData

import retrofit2.Call

interface ILoginApi {

    fun startLogin(context: Context)

    fun startLogin(fragment: TitledFragment)


    suspend fun logOut(): Call<ResponseData<ApiResponse?>>

    /**
     * 重新登录
     */
    suspend fun reLogin(tid: String, sessionid: String): Call<ResponseData<UserData>>

    suspend fun kaReLogin(tid: String, sessionid: String): Call<ResponseData<KAUserData>>
    companion object {

        // LoginApiImpl passes this request code to startActivityForResult when login starts from a
        // fragment.
        const val LOGIN_REQ_CODE = 0b100010001
        const val REGIST_REQ_CODE = 0b100010010
    }

}

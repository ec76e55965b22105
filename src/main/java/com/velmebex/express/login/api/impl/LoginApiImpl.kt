/*
 * Implements ILoginApi in two ways: it opens UserShellActivity with IndexFragment's canonical
 * class name as the fragment_class_name extra, and it builds Retrofit services for logout and
 * re-login. Each network method builds a new Retrofit instance on the client from
 * OkHttpClientProvider, using a Gson converter and the base URL that fetchCallUrl returns at that
 * moment. The methods return the Call without running it, so the caller must execute or enqueue it
 * to send the request.
 */
package com.velmebex.express.login.api.impl

import android.content.Context

import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.login.IndexFragment
import com.velmebex.express.login.api.ILoginApi
import com.velmebex.express.login.data.BusinessReLoginBody
import com.velmebex.express.login.data.ReLoginRequestBody
import com.velmebex.express.login.service.BLoginService
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData

import javax.inject.Inject

import org.jetbrains.anko.internals.AnkoInternals

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class LoginApiImpl @Inject constructor() : ILoginApi {

    /**
     * 开始登录页面
     */
    override fun startLogin(fragment: TitledFragment) {

        // The result comes back to this fragment's onActivityResult under LOGIN_REQ_CODE, and
        // requireActivity throws if the fragment is not attached to an activity.
        fragment.startActivityForResult(
                AnkoInternals.createIntent(
                        fragment.requireActivity(),
                        UserShellActivity::class.java,
                        arrayOf("fragment_class_name" to IndexFragment::class.java.canonicalName)
                ),
                ILoginApi.LOGIN_REQ_CODE
        )
    }

    override fun startLogin(context: Context) {

        // Unlike the fragment variant, this one starts the activity without a request code, so no
        // login result is delivered back to the caller.
        AnkoInternals.internalStartActivity(
                context,
                UserShellActivity::class.java,
                arrayOf("fragment_class_name" to IndexFragment::class.java.canonicalName)
        )
    }

    /**
     * 退出登录
     */
    override suspend fun logOut(): Call<ResponseData<ApiResponse?>> {
        return Retrofit.Builder()
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(fetchCallUrl())
            .build()
            .create(LoginService::class.java)
            .loginOut()
    }

    /**
     * 重新登录
     */
    override suspend fun reLogin(tid: String, sessionid: String): Call<ResponseData<UserData>> {

        // Personal re-login goes through LoginService with a ReLoginRequestBody and yields
        // UserData.
        return Retrofit.Builder()
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(fetchCallUrl())
            .build()
            .create(LoginService::class.java)
            .relogin(ReLoginRequestBody(tid, sessionid))
    }

    /**
     * KA re-login uses BLoginService and BusinessReLoginBody instead, and yields KAUserData.
     */
    override suspend fun kaReLogin(tid: String, sessionid: String): Call<ResponseData<KAUserData>> {
        return Retrofit.Builder()
            .client(OkHttpClientProvider.getClientInstance())
            .addConverterFactory(GsonConverterFactory.create())
            .baseUrl(fetchCallUrl())
            .build()
            .create(BLoginService::class.java)
            .businessReLogin(BusinessReLoginBody(tid, sessionid))
    }
}

/*
 * Shows a screen where the user confirms a login that a scanned code has authorized. Back and
 * cancel both close the hosting activity. The confirm button reads a "token" string from the
 * fragment arguments and posts it in an AuthReqBody. The request goes to a Retrofit API built on
 * the shared OkHttp client, with fetchCallUrl as its base URL. A progress dialog covers the call,
 * and only a response whose code is 1 shows a success toast and finishes the activity.
 */
package com.velmebex.common

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import express.auth.api.AuthQrcodeApi
import com.velmebex.common.auth.data.AuthReqBody
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.ph.R
import com.velmebex.utils.safeDismiss
import kotlinx.android.synthetic.main.auth_user_login_layout.*
import org.jetbrains.anko.indeterminateProgressDialog
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import toast.ToastUtils

/**
 * Summary: 通过二维码授权登录
 */

class AuthByBarcodeFragment : TitledFragment() {

    override fun getLayoutRes(): Int {
        return R.layout.auth_user_login_layout
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // The back control's drawables are cleared and its padding zeroed, so it shows no icon,
        // and tapping it finishes the whole activity rather than popping this fragment.
        titleBar.back.apply {
            setCompoundDrawables(null,null,null,null)
            compoundDrawablePadding = 0
            setOnClickListener { onBackClick(it) }
        }
        cancelLogin.setOnClickListener {
            onCancelLoginClick(it)
        }
        authUser.setOnClickListener { onAuthUserClick(it) }
    }

    private fun onBackClick(view: View?) {
        _mActivity.finish()
    }

    private fun onCancelLoginClick(view: View?) {
        _mActivity.finish()
    }

    private fun onAuthUserClick(view: View?) {
        var tokenValue: String?
        if (arguments == null) {
            ToastUtils.userToast(this, resources.getString(R.string.invalid_user_info))
            return
        } else {
            tokenValue = arguments!!.getString("token")
            // When arguments exist but hold no "token" entry, the value is null and the tap does
            // nothing, without the toast shown for missing arguments.
            tokenValue?.let {
                authUserLogin(it)
            }
        }
    }

    private fun authUserLogin(token: String) {
        // The dialog is dismissed once the awaited response returns, before its code is examined.
        val progressBar = requireActivity().indeterminateProgressDialog(message = "")
        // launchWhenCreated holds the block until the fragment's lifecycle reaches CREATED, and
        // lifecycleScope ties the coroutine to the fragment.
        fun fetchData() = lifecycleScope.launchWhenCreated {
            // A fresh Retrofit instance and API proxy are built on every confirm tap.
            val authQrcodeApi = Retrofit.Builder()
                .client(OkHttpClientProvider.getClientInstance())
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(fetchCallUrl())
                .build()
                .create(AuthQrcodeApi::class.java)
            val apiResponse = authQrcodeApi.authUserToken(AuthReqBody(token)).awaitFlashResponse()
            progressBar.safeDismiss()
            // A null response, or any code other than 1, leaves the screen open with no message.
            apiResponse?.let { apiRes ->
                // 1 means the token was authorized
                if (apiRes.code == 1){
                    ToastUtils.userToast(this@AuthByBarcodeFragment,_mActivity.getString(R.string.qrcode_auth_success))
                    _mActivity.finish()
                }
            }
        }
        fetchData()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

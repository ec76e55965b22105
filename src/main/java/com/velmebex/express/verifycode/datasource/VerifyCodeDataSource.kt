/*
 * Both methods build an AuthApi proxy from the injected retrofit on every call, put their
 * arguments into request bodies and return the awaited response as a SingleResult.
 */
package com.velmebex.express.verifycode.datasource

import app.login.AuthApi
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.login.data.ImageRequestBody
import com.velmebex.express.login.data.SmsRequestBody
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.verifycode.api.ImageCodeData
import com.velmebex.express.verifycode.api.SmsCodeData
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * The captcha image and the SMS code for a mobile number, from the user host.
 */
class VerifyCodeDataSource @Inject constructor(@UserRetrofit private val retrofit: Retrofit) {

    suspend fun getImageCode(mobile: String): SingleResult<ImageCodeData> =
        retrofit.create(AuthApi::class.java).getImageCode(ImageRequestBody(mobile)).singleResult()

    /**
     * Unlike getImageCode, this passes toastFail = false to singleResult. The arguments go into
     * SmsRequestBody in the order imageCode, imageCodeType, mobile.
     */
    suspend fun getSmsCode(imageCode: String, imageCodeType: String, mobile: String): SingleResult<SmsCodeData> =
        retrofit.create(AuthApi::class.java).getSmsCode(SmsRequestBody(imageCode, imageCodeType, mobile))
            .singleResult(toastFail = false)
}

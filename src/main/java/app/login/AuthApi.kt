/*
 * Retrofit interface for two verification-code requests, each posting its request body. Each
 * method returns an unexecuted Call wrapping ResponseData, which the caller must execute or
 * enqueue. The relative paths resolve against the Retrofit base URL.
 */
package app.login

import com.velmebex.core.net.ResponseData
import com.velmebex.express.login.data.ImageRequestBody
import com.velmebex.express.login.data.SmsRequestBody
import com.velmebex.express.verifycode.api.ImageCodeData
import com.velmebex.express.verifycode.api.SmsCodeData

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthApi {
    @POST("auth/get_image_code")
    fun getImageCode(
        @Body imageReqBody: ImageRequestBody
    ): Call<ResponseData<ImageCodeData>>

    @POST("auth/send_sms_code")
    fun getSmsCode(
        @Body smsReqBody: SmsRequestBody
    ): Call<ResponseData<SmsCodeData>>
}

/*
 * Retrofit interface. authUserToken POSTs an AuthReqBody to qrcode/auth_qrcode and returns a Call
 * of ResponseData<Any>, which has not yet been executed.
 */
package express.auth.api

import com.velmebex.common.auth.data.AuthReqBody
import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface AuthQrcodeApi {
    @POST("qrcode/auth_qrcode")
    fun authUserToken(
        @Body authReqBody: AuthReqBody
    ): Call<ResponseData<Any>>
}

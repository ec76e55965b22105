/*
 * Retrofit endpoint declarations: a POST that sends a RegisterRequestBody as the request body and
 * a GET with no parameters; both return an unexecuted Call wrapping ResponseData.
 */
package app.userapi

import com.velmebex.core.net.ResponseData
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.register.data.RegisterRequestBody
import com.velmebex.express.user.api.common.UserData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface UserApi {

    /**
     * 新注册用户
     * @param registerRequestBody RegisterRequestBody
     * @return Call<ResponseData<UserData>>
     */
    @POST("auth/new_user_reg")
    fun register(@Body registerRequestBody: RegisterRequestBody): Call<ResponseData<UserData>>

    /**
     * Relative path, resolved against the Retrofit base URL.
     */
    @GET("app/get_hide_cfg")
    fun hideCfg(): Call<ResponseData<SwitchCfgData>>
}

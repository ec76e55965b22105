/*
 * Each call builds a UserApi from its own Retrofit instance and turns the response into a
 * SingleResult. Registration goes to the user host and the switch config to the public host.
 */
package com.velmebex.express.register.datasource

import app.userapi.UserApi
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.velmebex.express.network.qualifiers.UserRetrofit
import com.velmebex.express.register.data.RegisterRequestBody
import com.velmebex.express.user.api.common.UserData
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Registration on the user host; the feature switches from the public host.
 */
class RegisterDataSource @Inject constructor(
    @UserRetrofit private val retrofit: Retrofit,
    @PUBRetrofit private val pubRetrofit: Retrofit
) {

    /**
     * A referee staff id that is not a whole number, such as "12a", is sent as null rather than
     * failing. The other fields are passed as given.
     */
    suspend fun register(
        smscode: String,
        mobile: String,
        refereeMobile: String?,
        refereeStaffId: String?,
        password: String?,
    ): SingleResult<UserData> = retrofit.create(UserApi::class.java).register(
        RegisterRequestBody(smscode, mobile, refereeMobile, refereeStaffId?.toLongOrNull(), password)
    ).singleResult()

    /**
     * toastError = false, so a failed switch lookup shows no toast to the user.
     */
    suspend fun hideCfg(): SingleResult<SwitchCfgData> = pubRetrofit.create(UserApi::class.java).hideCfg().singleResult(toastError = false)
}

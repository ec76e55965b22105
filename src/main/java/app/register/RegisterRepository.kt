/*
 * Forwards registration and switch-config requests unchanged to an injected RegisterDataSource;
 * both methods suspend, so they must be called from a coroutine.
 */
package app.register

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.register.datasource.RegisterDataSource
import com.velmebex.express.user.api.common.UserData
import javax.inject.Inject

class RegisterRepository @Inject constructor(private val dataSource: RegisterDataSource) {
    /**
     * The three nullable arguments are passed through as given, in the same order.
     */
    suspend fun register(
        smscode: String,
        mobile: String,
        refereeMobile: String?,
        refereeStaffId: String?,
        password: String?,
    ): SingleResult<UserData> = dataSource.register(smscode, mobile, refereeMobile, refereeStaffId, password)

    suspend fun hideCfg(): SingleResult<SwitchCfgData> = dataSource.hideCfg()
}

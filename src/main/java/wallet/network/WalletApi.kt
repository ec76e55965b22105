/*
 * Retrofit endpoints for opening a wallet session with a login body and closing it.
 */
package wallet.network

import com.velmebex.core.net.ResponseData
import com.velmebex.express.flp.api.WalletLogin
import com.velmebex.express.flp.api.WalletLoginBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface WalletApi {

    /**
     * The response wraps the WalletLogin data.
     */
    @POST("wallet/open-login")
    fun openLogin(@Body body: WalletLoginBody): Call<ResponseData<WalletLogin>>

    /**
     * Sends no request body, and its payload is typed as Any.
     */
    @POST("wallet/open-logout")
    fun openLogout(): Call<ResponseData<Any>>

}

/*
 * Retrofit endpoint that sends the new address as the email query parameter of a GET.
 */
package app.info

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface InfoApi {

    @GET("info/modify_email")
    fun modifyEmail(
        @Query("email") email: String
    ): Call<ResponseData<Any>>
}

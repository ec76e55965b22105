/*
 * Retrofit API whose single GET to the relative path info returns an unexecuted Call wrapping
 * PersonInfo.
 */
package person

import com.velmebex.core.net.ResponseData
import com.velmebex.express.person.api.PersonInfo
import retrofit2.Call
import retrofit2.http.GET

interface PersonApi {

    @GET("info")
    fun getPersonInfo(): Call<ResponseData<PersonInfo>>
}

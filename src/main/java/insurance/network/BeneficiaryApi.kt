/*
 * Retrofit endpoint that posts a beneficiary body and returns a call whose response wraps no
 * payload.
 */
package insurance.network

import com.velmebex.core.net.ResponseData
import com.velmebex.express.insurance.data.BeneficiaryBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST

interface BeneficiaryApi {

    @POST("beneficiary")
    fun beneficiary(@Body body: BeneficiaryBody): Call<ResponseData<Unit>>
}

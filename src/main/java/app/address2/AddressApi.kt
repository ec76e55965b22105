package app.address2

import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseListData
import com.velmebex.express.addrbooks.data.AddResolutionQuestBody
import com.velmebex.express.addrbooks.data.AddressPageData
import com.velmebex.express.addrbooks.data.AddressRecommend
import com.velmebex.express.addrbooks.data.AddressRecommendBody
import com.velmebex.express.addrbooks.data.AddressRequestBody
import com.velmebex.express.addrbooks.data.AddressResolution
import com.velmebex.express.user.api.common.AddressData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Address related APIs
 */
interface AddressApi {

    /**
     * Get user address list
     */
    @GET("addrbooks_v2/list")
    fun getUserAddressList(
        @Query("currentPage") currentPage: Int,
        @Query("typeCode") typeCode: Int,
        @Query("keyWord") keyword: String = "",
    ): Call<ResponseData<AddressPageData>>

    /**
     * Get address details
     */
    @POST("address/divide")
    fun addressDetails(
        @Body body: AddResolutionQuestBody,
    ): Call<ResponseData<AddressResolution>>

    /**
     * Get recommended address details
     */
    @POST("address/recommend/addressRecommend")
    fun addressRecommend(
        @Body addressRecommendBody: AddressRecommendBody,
    ): Call<ResponseData<AddressRecommend>>

    /**
     * Delete address
     */
    @DELETE("addrbooks/{id}")
    fun deleteAddress(
        @Path("id") id: String,
    ): Call<ResponseData<Any>>

    /**
     * Add new address to address book
     */
    @POST("addrbooks")
    fun addNewAddress(
        @Body addressData: AddressRequestBody,
    ): Call<ResponseData<Any>>

    /**
     * Update address
     */
    @PATCH("addrbooks/{id}")
    fun updateAddress(
        @Body addressData: AddressRequestBody,
        @Path("id") id: String = addressData.id,
    ): Call<ResponseData<Any>>

    /**
     * Get address list
     */
    @GET("addrbooks_v2")
    fun getAddressList(): Call<ResponseListData<AddressData>>
}

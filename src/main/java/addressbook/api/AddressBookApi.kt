/*
 * Retrofit contract for the address book: a paged, keyword-filtered list read, plus create, update
 * and delete of receiver addresses. Every method returns an unstarted Call wrapping ResponseData,
 * which the caller must execute or enqueue.
 */
package addressbook.api

import com.velmebex.core.net.ResponseData
import com.velmebex.enterpriseuser.reciveraddress.data.AddReceiverAddressBody
import com.velmebex.express.addrbooks.data.AddressPageData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface AddressBookApi {
    /**
     * Only the list uses the addrbooks_v2 path; the default empty keyword is still sent, as
     * keyWord=.
     */
    @GET("addrbooks_v2")
    fun getAddressList(
        @Query("currentPage") currentPage: Int,
        @Query("keyWord") keyword: String = ""
    ): Call<ResponseData<AddressPageData>>

    @POST("addrbooks")
    fun addReceiverAddress(@Body body: AddReceiverAddressBody): Call<ResponseData<Any>>

    @PATCH("addrbooks/{id}")
    fun updateReceiverAddress(
        @Path("id") id: String,
        @Body body: AddReceiverAddressBody
    ): Call<ResponseData<Any>>

    @DELETE("addrbooks/{id}")
    fun deleteReciverAddress(@Path("id") id: String): Call<ResponseData<Any>>
}

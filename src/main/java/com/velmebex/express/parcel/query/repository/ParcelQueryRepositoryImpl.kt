package com.velmebex.express.parcel.query.repository

import com.velmebex.common.inquire.InquireApi
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.APPRetrofit
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.network.qualifiers.PUBRetrofit
import com.velmebex.express.parcel.query.api.InquireReturnData
import com.velmebex.express.parcel.query.api.QueryPhoneDetail
import com.velmebex.express.parcel.query.api.QuerySaveCustomerInquiryBody
import com.velmebex.express.parcel.query.api.repository.ParcelQueryRepository
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The parcel query: each number's route on the public API (parcels/{pno}), the phones of the
 * parcel's courier and branch on the gateway, and the "not received" inquiry on the app host.
 */
class ParcelQueryRepositoryImpl @Inject constructor(
    @PUBRetrofit private val retrofit: Retrofit,
    @FlashGetWayRetrofit private val wayRetrofit: Retrofit,
    @APPRetrofit private val appRetrofit: Retrofit
) : ParcelQueryRepository {

    /** The phone and inquiry calls of the query screens. */
    interface ParcelQueryService {
        @GET("pms/customer/app/phone_detail")
        fun phoneDetail(@Query("pno") pno: String): Call<ResponseData<QueryPhoneDetail>>

        @POST("suggest/saveCustomerInquiry")
        fun saveCustomerInquiry(@Body body: QuerySaveCustomerInquiryBody): Call<ResponseData<Any>>
    }

    /**
     * The numbers asked, in order; a number the server doesn't know comes back without routes.
     * When a lookup fails and nothing came back, the last error is the answer.
     */
    override suspend fun queryParcel(
        pnoList: List<String>,
        pub_query: Boolean,
        show_sign_pic: Boolean
    ): SingleResult<List<InquireReturnData>> {
        val api = retrofit.create(InquireApi::class.java)
        val found = ArrayList<InquireReturnData>()
        var refusal: SingleResult<List<InquireReturnData>>? = null
        for (pno in pnoList) {
            when (val result = api.inquireRouteInfo(pno, pub_query, show_sign_pic).singleResult(toastFail = false)) {
                is SingleResult.Success -> found.add(result.data)
                // a number the server refuses goes on without routes, so the list names it as not found
                is SingleResult.Fail -> found.add(InquireReturnData(null, "", "", "", "", "", "", null, pno, pno,
                    false, false, false, ArrayList(), signed_not_received_enabled = 0))
                is SingleResult.Error -> refusal = SingleResult.Error(result.exception)
            }
        }
        return if (found.isNotEmpty() || refusal == null) SingleResult.Success(1, "success", found) else refusal
    }

    override suspend fun phoneDetail(pno: String): SingleResult<QueryPhoneDetail> =
        wayRetrofit.create(ParcelQueryService::class.java).phoneDetail(pno).singleResult()

    override suspend fun saveCustomerInquiry(body: QuerySaveCustomerInquiryBody): SingleResult<Any> =
        appRetrofit.create(ParcelQueryService::class.java).saveCustomerInquiry(body).singleResult()
}

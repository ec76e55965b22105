/*
 * Gives each parcel endpoint one suspend method that creates the service, makes the call and turns
 * the response into a SingleResult through the shared singleResult extension. The reminder uses
 * the user's Retrofit; every other call uses the gateway one.
 */
package com.velmebex.express.parcel

import com.velmebex.common.operation.OperationService
import com.velmebex.common.operation.ReminderBody
import com.velmebex.common.operation.ReminderResData
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.enterpriseuser.record.CheckCodMsg
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelListData
import com.velmebex.enterpriseuser.record.PhoneDetail
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.record.data.ParcelInfoData
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Retrofit

/**
 * The parcel calls: the parcel service (pms/customer/app) on the gateway, the reminder on the
 * user's API host. Each ends as a SingleResult, failures toasted.
 */
class ParcelDataSource @Inject constructor(
    @FlashGetWayRetrofit private val wayRetrofit: Retrofit,
    @AutoUserRetrofit private val autoRetrofit: Retrofit
) {
    /**
     * A getter, so every access creates the service again from the gateway Retrofit.
     */
    private val api: ParcelApi get() = wayRetrofit.create(ParcelApi::class.java)

    suspend fun parcelInfoList(body: ParcelInfoListBody): SingleResult<ParcelListData> = api.parcelInfoList(body).result()

    suspend fun parcelDetail(body: ParcelDetailBody): SingleResult<ParcelInfoData> = api.parcelDetail(body).result()

    suspend fun parcelDetailV3(pno: String): SingleResult<ParcelInfoData> = api.parcelDetailV3(pno).result()

    suspend fun parcelSearch(body: ParcelSearchBody): SingleResult<List<OrderListData>> = api.parcelSearch(body).result()

    suspend fun phoneDetail(pno: String): SingleResult<PhoneDetail> = api.phoneDetail(pno).result()

    suspend fun checkCodSigneRefund(body: CheckCodReturnBoy): SingleResult<CheckCodMsg> = api.checkCodSigneRefund(body).result()

    /**
     * The reminder takes the parcel number and its body on the user's Retrofit.
     */
    suspend fun reminder(pno: String, body: ReminderBody): SingleResult<ReminderResData> =
        autoRetrofit.create(OperationService::class.java).reminder(pno, body).result()

    /**
     * Calls singleResult with its default arguments.
     */
    private suspend fun <T> Call<ResponseData<T>>.result(): SingleResult<T> = singleResult()
}

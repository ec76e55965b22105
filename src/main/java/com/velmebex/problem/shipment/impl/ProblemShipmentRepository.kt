package com.velmebex.problem.shipment.impl

import app.problem.ProblemShipmentApi
import app.problematic.ProblematicApi
import com.velmebex.core.net.ApiResponse
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.network.qualifiers.AutoUserRetrofit
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import com.velmebex.problem.shipment.api.data.ChangeInfoBody
import com.velmebex.problem.shipment.api.data.ChangeProblematicBody
import com.velmebex.problem.shipment.api.data.ImageBody
import com.velmebex.problem.shipment.api.data.ImageCode
import com.velmebex.problem.shipment.api.data.ImageVerifyBody
import com.velmebex.problem.shipment.api.data.PieceListBody
import com.velmebex.problem.shipment.api.data.ProblematicData
import com.velmebex.problem.shipment.api.data.SmsBody
import com.velmebex.problem.shipment.api.data.UntreatHearBeat
import com.velmebex.problem.shipment.api.data.UrlData
import javax.inject.Inject
import retrofit2.Retrofit

/**
 * The problem-shipment calls: the seller's image-code check on the gateway (oms/customer), the
 * problem parcels, their handling and the SMS check on the user's API host. Each ends as a
 * SingleResult, failures toasted.
 */
class ProblemShipmentRepository @Inject constructor(
    @AutoUserRetrofit private val retrofit: Retrofit,
    @FlashGetWayRetrofit private val wayRetrofit: Retrofit
) : ProblematicApi {

    private val api: ProblemShipmentApi get() = retrofit.create(ProblemShipmentApi::class.java)

    private val sellerApi: ProblemShipmentApi get() = wayRetrofit.create(ProblemShipmentApi::class.java)

    override suspend fun getProblematicList(currentPage: Int, type: String): SingleResult<ProblematicData> =
        api.getProblematicList(currentPage, type).singleResult()

    override suspend fun changeProblematicStatus(body: ChangeProblematicBody): SingleResult<ApiResponse> =
        api.changeProblematicStatus(body).singleResult()

    override suspend fun changeParcelInfo(body: ChangeInfoBody): SingleResult<ApiResponse> =
        api.changeParcelInfo(body).singleResult()

    override suspend fun getUntreatNum(): SingleResult<UntreatHearBeat> = api.getUntreatNum().singleResult(toastError = false)

    override suspend fun shortUrl(phone: String): SingleResult<String> = api.shortUrl(phone).singleResult()

    override suspend fun smsCode(body: SmsBody): SingleResult<Any> = api.smsCode(body).singleResult()

    override suspend fun checkCode(body: SmsBody): SingleResult<Any> = api.checkCode(body).singleResult()

    override suspend fun getImageCode(body: ImageBody): SingleResult<ImageCode> = sellerApi.getImageCode(body).singleResult()

    override suspend fun verifyImageCode(body: ImageVerifyBody): SingleResult<UrlData> =
        sellerApi.verifyImageCode(body).singleResult()

    override suspend fun pieceList(body: PieceListBody): SingleResult<ProblematicData> = api.pieceList(body).singleResult()
}

/*
 * Declares suspending calls for problem shipments: paged listing, status and parcel-info changes,
 * an unhandled count, and requests built on SMS and image-code bodies. Each call returns a
 * SingleResult wrapping its payload, so callers must run it from a coroutine and unpack the
 * result.
 */
package app.problematic

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.netx.SingleResult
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

interface ProblematicApi {

    /**
     * 问件列表
     * @return SingleResult<ProblematicData>
     */
    suspend fun getProblematicList(
        currentPage: Int,
        type: String,
    ): SingleResult<ProblematicData>

    /**
     * 改问件状态
     * @param body ChangeProblematicBody
     * @return SingleResult<ApiResponse>
     */
    suspend fun changeProblematicStatus(body: ChangeProblematicBody): SingleResult<ApiResponse>

    /**
     * 问件信息
     * @param body ChangeInfoBody
     * @return SingleResult<ApiResponse>
     */
    suspend fun changeParcelInfo(body: ChangeInfoBody): SingleResult<ApiResponse>

    /**
     * 获取未处理问件数量
     * @return SingleResult<UntreatHearBeat>
     */
    suspend fun getUntreatNum(): SingleResult<UntreatHearBeat>

    /**
     * Takes the phone number as a raw string and yields a plain String payload.
     */
    suspend fun shortUrl(phone: String): SingleResult<String>

    /**
     * Shares the SmsBody type with checkCode; the payload is typed Any, so no structured data is
     * exposed.
     */
    suspend fun smsCode(body: SmsBody): SingleResult<Any>

    suspend fun checkCode(body: SmsBody): SingleResult<Any>

    /**
     * Yields an ImageCode payload for an ImageBody request.
     */
    suspend fun getImageCode(body: ImageBody): SingleResult<ImageCode>

    /**
     * Unlike the SMS calls, a success here carries UrlData.
     */
    suspend fun verifyImageCode(body: ImageVerifyBody): SingleResult<UrlData>

    /**
     * Returns the same ProblematicData type as getProblematicList, but takes its criteria as a
     * PieceListBody instead of page and type arguments.
     */
    suspend fun pieceList(body: PieceListBody): SingleResult<ProblematicData>
}

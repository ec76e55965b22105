package app.problem

import com.velmebex.core.net.ApiResponse
import com.velmebex.core.net.ResponseData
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
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 接口名称: 运单相关的接口
 */
interface ProblemShipmentApi {

    /**
     * 问题件列表
     * currentPage 当前页 type json的type类型
     */
    @GET("difficult_piece/list/{currentPage}/{type}")
    fun getProblematicList(
        @Path("currentPage") currentPage: Int,
        @Path("type") type: String,
    ): Call<ResponseData<ProblematicData>>

    /**
     * 搜索接口问题件列表
     */
    @POST("difficult_piece/list")
    fun pieceList(@Body body: PieceListBody): Call<ResponseData<ProblematicData>>

    /**
     * 问题件包裹更改 接口名称:
     */
    @POST("difficult_piece/modify_package_status")
    fun changeProblematicStatus(@Body body: ChangeProblematicBody): Call<ResponseData<ApiResponse>>

    /**
     * 获取短信验证码 接口名称:
     */
    @POST("difficult_piece/send_sms_code")
    fun smsCode(@Body body: SmsBody): Call<ResponseData<Any>>

    /**
     * 更改问题件包裹信息 接口名称:
     */
    @POST("difficult_piece/modify_package_information")
    fun changeParcelInfo(@Body body: ChangeInfoBody): Call<ResponseData<ApiResponse>>

    /**
     * 校验验证码 接口名称:
     */
    @POST("difficult_piece/check_sms_code")
    fun checkCode(@Body body: SmsBody): Call<ResponseData<Any>>

    /**
     * Fetch image code 接口名称: 拉取图片验证码
     */
    @POST("oms/customer/api/seller/get_image_code")
    fun getImageCode(@Body body: ImageBody): Call<ResponseData<ImageCode>>

    /**
     * Check image code 接口名称: 校验图片验证码并返回地址
     */
    @POST("oms/customer/api/seller/verify_image_code")
    fun verifyImageCode(@Body body: ImageVerifyBody): Call<ResponseData<UrlData>>

    /**
     * Fetch H5 short URL 接口名称:
     */
    @GET("difficult_piece/page/shortUrl")
    fun shortUrl(@Query("phone") phone: String): Call<ResponseData<String>>

    /**
     * heart beat 接口名称: 获取未处理的问题件数量
     */
    @GET("heartbeat")
    fun getUntreatNum(): Call<ResponseData<UntreatHearBeat>>
}

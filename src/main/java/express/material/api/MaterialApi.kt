package express.material.api

import com.velmebex.core.net.ResponseData
import com.velmebex.express.service.CancelSunOrderBody
import com.velmebex.express.service.DetailOrderData
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.service.MaterialOrder
import com.velmebex.express.service.MaterialOrderBody
import com.velmebex.express.service.MaterialOrderList
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * 物料领用api
 */
interface MaterialApi {
    //物料领取
    @GET("oms/customer/app/material/list")
    fun materialList(
        @Query("pageNum") pageNum: Int = 1,
        @Query("pageSize")pageSize:String = "100"
    ): Call<ResponseData<MaterialDatas>>

    //物料领取下单
    @POST("oms/customer/app/material/order")
    fun order(@Body body: MaterialOrderBody):Call<ResponseData<MaterialOrder>>

    // 物料领取列表
    @GET("oms/customer/app/material/order/list/v2")
    fun orderList(@Query("pageNum") pageNum: Int,@Query("pageSize")pageSize:String = "10"):Call<ResponseData<MaterialOrderList>>

    //物料领取 取消订单
    @POST("oms/customer/app/material/order/cancel/v2")
    fun orderCancel(@Body body: CancelSunOrderBody):Call<ResponseData<Any>>

    //物料详情
    @GET("oms/customer/app/material/order/detail")
    fun detail(@Query("mainOrderId")mainOrderId:String?):Call<ResponseData<List<DetailOrderData>>>
}

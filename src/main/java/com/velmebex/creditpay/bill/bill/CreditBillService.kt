package com.velmebex.creditpay.bill.bill

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.bill.bill.data.CreditBillDetail
import com.velmebex.creditpay.bill.bill.data.CreditBillDetailed
import com.velmebex.creditpay.bill.bill.data.CreditBillList
import com.velmebex.creditpay.bill.bill.data.HistoryBillData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * 账单接口
 */
interface CreditBillService {
    /**
     * 获取账单详情
     */
    @GET("/bill/get-bill-detail")
    fun getBillDetails(@Query("billId") billId: String): Call<ResponseData<CreditBillDetail>>

    /**
     * 查询单个消费订单的账单详情
     */
    @GET("bill/get-consume-bill-detail")
    fun getConsumeBillDetails(
        @Query("detailId") detailId: String? = null,
        @Query("tradeNo") tradeNo: String? = null
    ): Call<ResponseData<CreditBillDetailed>>

    /**
     * 账单
     */
    @GET("bill/get-my-bill")
    fun getMyBill(): Call<ResponseData<CreditBillList>>

    /**
     * 历史账单列表
     */
    @GET("bill/list-history-month-bill")
    fun listHistoryBill(): Call<ResponseData<List<HistoryBillData>>>
}

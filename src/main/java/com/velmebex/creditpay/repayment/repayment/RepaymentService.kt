/*
 * Declares the Retrofit HTTP endpoints for repayment: two GET queries and four POSTs that send
 * their request object as the body. Every method returns an unexecuted Call whose payload is
 * wrapped in ResponseData, so the caller decides whether to execute or enqueue it and must unwrap
 * the envelope itself.
 */
package com.velmebex.creditpay.repayment.repayment

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.repayment.repayment.data.EarlyRepayment
import com.velmebex.creditpay.repayment.repayment.data.OverdueTotal
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode711
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface RepaymentService {
    @GET("repayment/get-early-repayment")
    fun getEarlyRepayment(@Query("billId") billId: String): Call<ResponseData<EarlyRepayment>>

    @GET("repayment/get-overdue-total")
    fun getOverdueTotal(): Call<ResponseData<OverdueTotal>>

    @POST("repayment/get-repayment-code")
    fun getRepaymentCode(@Body body: RepaymentCodeBody): Call<ResponseData<RepaymentCode>>

    /**
     * The se/ paths serve the 711 variants; they reuse the plain request body types while
     * returning RepaymentCode711.
     */
    @POST("repayment/se/get-repayment-code")
    fun getRepaymentCode711(@Body body: RepaymentCodeBody): Call<ResponseData<RepaymentCode711>>

    @POST("repayment/create-repayment-code-for-overdue")
    fun getRepaymentCodeOverdue(@Body body: RepaymentCodeOverdueBody): Call<ResponseData<RepaymentCode>>

    @POST("repayment/se/create-repayment-code-for-overdue")
    fun getRepaymentCodeOverdue711(@Body body: RepaymentCodeOverdueBody): Call<ResponseData<RepaymentCode711>>
}

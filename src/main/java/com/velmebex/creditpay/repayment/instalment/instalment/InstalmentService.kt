/*
 * Declares the Retrofit endpoints for the instalment flow: the GET lookups send their ids as query
 * parameters, while the trial plan, save and pay-confirm calls send request bodies. Every method
 * returns an unstarted Call of ResponseData, so no request is made until the caller executes or
 * enqueues it.
 */
package com.velmebex.creditpay.repayment.instalment.instalment

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.repayment.instalment.instalment.data.DefaultInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetail
import com.velmebex.creditpay.repayment.instalment.instalment.data.PayConfirmBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlanBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.SaveInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.ScanCodePayData
import com.velmebex.creditpay.result.payment.data.NewLatestPayData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InstalmentService {

    @GET("instalment/get-default-instalment")
    fun defaultInstalment(@Query("billId") billId: String): Call<ResponseData<DefaultInstalment>>

    @GET("instalment/get-instalment-detail")
    fun instalmentDetail(@Query("detailId") detailId: String): Call<ResponseData<InstalmentDetail>>

    /**
     * Shares its body type with saveInstalment, so only the path separates trialling a plan from
     * saving it.
     */
    @POST("instalment/trial-repayment-plan")
    fun repaymentPlan(@Body body: RepaymentPlanBody): Call<ResponseData<RepaymentPlan>>

    @POST("instalment/save-instalment")
    fun saveInstalment(@Body body: RepaymentPlanBody): Call<ResponseData<SaveInstalment>>

    /**
     * The two scan-code calls sit under payment/pay rather than instalment, and like every path
     * here it has no leading slash, so it resolves against the Retrofit base URL.
     */
    @GET("payment/pay/scan-code-pay")
    fun scanCodePay(@Query("tradeNo") tradeNo: String): Call<ResponseData<ScanCodePayData>>

    @POST("payment/pay/scan-code-pay-confirm")
    fun scanCodePayConfirm(@Body body: PayConfirmBody): Call<ResponseData<NewLatestPayData>>
}

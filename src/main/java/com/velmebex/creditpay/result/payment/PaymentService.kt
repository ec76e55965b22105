/*
 * Retrofit endpoint that fetches the latest credit payment as a ResponseData-wrapped call, which
 * the caller must run.
 */
package com.velmebex.creditpay.result.payment

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.result.payment.data.LatestPayData
import retrofit2.Call
import retrofit2.http.GET

interface PaymentService {
    @GET("payment/fcp/credit_latest_pay")
    fun creditLatestPay(): Call<ResponseData<LatestPayData>>
}

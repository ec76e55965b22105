/*
 * Declares Retrofit endpoints for a hide-config switch, an unpaid-payment lookup, and adding or
 * deleting agreements. Each method returns a Call that has not been executed yet. Paths resolve
 * against the Retrofit base URL, and both agreement calls send an AgreementBody as the request
 * body.
 */
package com.velmebex.express.main.service

import com.velmebex.core.net.ResponseData
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.main.data.UnpaidData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    @GET("app/get_hide_cfg")
    fun hideCfg(): Call<ResponseData<SwitchCfgData>>
    @GET("oms/customer/balance/payment/find/one/unpaid")
    fun unpaid(): Call<ResponseData<UnpaidData>>
    @POST("oms/customer/api/agreement/add_agree_agreement")
    fun agreeAgreement(@Body body: AgreementBody): Call<ResponseData<List<Agreement>>>
    @POST("oms/customer/api/agreement/delete_agree_agreement")
    fun disAgreeAgreement(@Body body: AgreementBody): Call<ResponseData<List<Agreement>>>
}

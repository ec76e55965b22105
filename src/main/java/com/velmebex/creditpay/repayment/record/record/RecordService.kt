/*
 * Declares the two Retrofit GET endpoints for repayment records; each returns an unexecuted Call
 * that wraps the response envelope.
 */
package com.velmebex.creditpay.repayment.record.record

import com.velmebex.core.net.ResponseData
import com.velmebex.creditpay.repayment.record.record.data.RecordDetail
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface RecordService {
    @GET("repayment/record/list-repayment-record")
    fun repaymentRecordList(@Query("queryId") queryId:String? = null, @Query("queryType") queryType:String? = null):Call<ResponseData<List<RepaymentRecord>>>

    @GET("repayment/record/get-repayment-record-detail")
    fun repaymentRecordDetail(@Query("repaymentBillId") repaymentBillId:String):Call<ResponseData<RecordDetail>>
}

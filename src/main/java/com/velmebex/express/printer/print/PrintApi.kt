/*
 * Retrofit endpoints for receipt printers: one fetches the printer list by device ID as a query
 * parameter, the other posts a single printer report and gets back a boolean.
 */
package com.velmebex.express.printer.print

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface PrintApi{

    /**
     *  获取小票打印的打印明细
     */
    @GET("orders/printer/list")
    fun printListData(@Query("deviceId") deviceId: String): Call<ResponseData<List<PrintReportData>>>

    /**
     * 上传小票进行上报
     */
    @POST("orders/printer/report")
    fun printReport(@Body body: PrintReportData): Call<ResponseData<Boolean>>
}

package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Each request has a twin: the plain methods use fau/customer/api/invoice and the home-prefixed
 * ones use fau/customer/api/franchisee/invoice, with the same parameters and response types, so a
 * change to one endpoint usually needs matching its pair. Paths have no leading slash, so Retrofit
 * resolves them against the base URL's path. Dates go out as given strings, and each Call sends
 * nothing until executed or enqueued.
 */
interface InvoiceService {

    /**
     * 开票页-tab全部
     * @param start_date String
     * @param end_date String
     * @return Call<ResponseData<SelectAll>>
     */
    @GET("fau/customer/api/invoice/select_all")
    fun selectAll(
            @Query("startDate") start_date: String,
            @Query("endDate") end_date: String
    ): Call<ResponseData<SelectAll>>

    /**
     * 申请开票
     * @param body InvoiceData
     * @return Call<ResponseData<Any>>
     */
    @POST("fau/customer/api/invoice/application_invoice")
    fun createInvoice(
            @Body body: InvoiceData): Call<ResponseData<Any>>

    /**
     * 开票信息
     * @param currentPage Int
     * @param start_date String
     * @param end_date String
     * @return Call<ResponseData<InvoiceResData>>
     */
    @GET("fau/customer/api/invoice/cash_list")
    fun getList(
            @Query("startDate") start_date: String,
            @Query("endDate") end_date: String,
            @Query("currentPage") currentPage: Int,
            @Query("hasInvoiced") hasInvoiced: Int
    ): Call<ResponseData<InvoiceResData>>

    /**
     * 开票页-tab全部
     * @param start_date String
     * @param end_date String
     * @return Call<ResponseData<SelectAll>>
     */
    @GET("fau/customer/api/franchisee/invoice/select_all")
    fun homeSelectAll(
            @Query("startDate") start_date: String,
            @Query("endDate") end_date: String
    ): Call<ResponseData<SelectAll>>

    /**
     * 申请开票
     * @param body InvoiceData
     * @return Call<ResponseData<Any>>
     */
    @POST("fau/customer/api/franchisee/invoice/application_invoice")
    fun homeCreateInvoice(
            @Body body: InvoiceData): Call<ResponseData<Any>>

    /**
     * 开票信息
     * @param currentPage Int
     * @param start_date String
     * @param end_date String
     * @return Call<ResponseData<InvoiceResData>>
     */
    @GET("fau/customer/api/franchisee/invoice/cash_list")
    fun homeGetList(
            @Query("startDate") start_date: String,
            @Query("endDate") end_date: String,
            @Query("currentPage") currentPage: Int,
            @Query("hasInvoiced") hasInvoiced: Int
    ): Call<ResponseData<InvoiceResData>>

}

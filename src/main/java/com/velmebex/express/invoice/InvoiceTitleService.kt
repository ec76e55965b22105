/*
 * Retrofit interface for the invoice-title endpoints, each returning an unexecuted Call wrapped in
 * ResponseData that the caller must execute or enqueue. Reads use GET with query parameters.
 * Writes POST a body object. Paths are relative, so the base URL comes from whichever Retrofit
 * instance builds this service.
 */
package com.velmebex.express.invoice

import com.velmebex.core.net.ResponseData
import com.velmebex.express.invoice.data.model.DeleteInvoiceRiseBody
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.velmebex.express.invoice.data.model.InvoiceRiseDetailBody
import com.velmebex.express.invoice.data.model.InvoiceTitleData
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface InvoiceTitleService {

    /**
     * Callers that omit pageSize send the string "10" as the query value.
     */
    @GET("fau/customer/api/invoice/invoice_title_list")
    fun getInvoiceTitleList(@Query("currentPage") currentPage:Int,
                        @Query("pageSize") pageSize: String = "10"):
            Call<ResponseData<InvoiceTitleData>>

    @POST("fau/customer/api/invoice/create_invoice_title")
    fun createInvoiceRise(@Body body: InvoiceRiseDetailBody):
            Call<ResponseData<Any?>>

    @POST("fau/customer/api/invoice/edit_invoice_title")
    fun editInvoiceRise(@Body body: InvoiceRiseDetailBody):
            Call<ResponseData<Any?>>

    /**
     * Takes no parameters; the request carries only the path.
     */
    @GET("fau/customer/api/invoice/default_invoice_title")
    fun defaultInvoiceRiseDetail():
            Call<ResponseData<InvoiceRiseDetail>>

    @POST("fau/customer/api/invoice/delete_invoice_title")
    fun deleteInvoiceRise(@Body body: DeleteInvoiceRiseBody):
            Call<ResponseData<Any?>>

    /**
     * The id is sent as a query parameter, not a path segment.
     */
    @GET("fau/customer/api/invoice/invoice_title_detail")
    fun invoiceRiseDetail(@Query("id") id: String): Call<ResponseData<InvoiceRiseDetail>>

}

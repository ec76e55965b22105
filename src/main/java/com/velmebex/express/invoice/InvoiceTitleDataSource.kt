/*
 * Exposes two Retrofit services built from the gateway Retrofit instance as suspend calls that
 * return SingleResult: one for invoice titles and one for invoices, whose list, create and
 * select-all calls each come in a plain and a home variant. Every method passes its arguments
 * through unchanged and converts the response with singleResult. Nothing is stored between calls,
 * so the methods can be called in any order.
 */
package com.velmebex.express.invoice

import com.velmebex.core.netx.SingleResult
import com.velmebex.core.netx.extensions.singleResult
import com.velmebex.express.invoice.data.model.DeleteInvoiceRiseBody
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.velmebex.express.invoice.data.model.InvoiceRiseDetailBody
import com.velmebex.express.invoice.data.model.InvoiceTitleData
import com.velmebex.express.network.qualifiers.FlashGetWayRetrofit
import retrofit2.Retrofit
import javax.inject.Inject

/**
 * Invoice titles and invoice applications on the gateway host: each call goes out through
 * singleResult, which runs the code handlers, toasts failures and maps code 1 to success.
 */
@Suppress("UNCHECKED_CAST")
class InvoiceTitleDataSource @Inject constructor(
    @FlashGetWayRetrofit private val getWayRetrofit: Retrofit
) {
    /**
     * The custom getter calls create() on every access, so each call below builds its service
     * proxy again. No instance is kept in a field.
     */
    private val titleService get() = getWayRetrofit.create(InvoiceTitleService::class.java)
    /**
     * Same as titleService: a new proxy comes from the same gateway Retrofit on each access.
     */
    private val invoiceService get() = getWayRetrofit.create(InvoiceService::class.java)

    suspend fun getInvoiceTitleList(currentPage: Int): SingleResult<InvoiceTitleData> =
        titleService.getInvoiceTitleList(currentPage).singleResult()

    /**
     * The result is cast to SingleResult<Any> without a runtime check, because generics are
     * erased; the class-level suppression covers this warning. Callers get no typed payload from
     * these calls.
     */
    suspend fun createInvoiceRise(body: InvoiceRiseDetailBody): SingleResult<Any> =
        titleService.createInvoiceRise(body).singleResult() as SingleResult<Any>

    suspend fun editInvoiceRise(body: InvoiceRiseDetailBody): SingleResult<Any> =
        titleService.editInvoiceRise(body).singleResult() as SingleResult<Any>

    suspend fun defaultInvoiceRiseDetail(): SingleResult<InvoiceRiseDetail> =
        titleService.defaultInvoiceRiseDetail().singleResult()

    suspend fun deleteInvoiceRise(body: DeleteInvoiceRiseBody): SingleResult<Any> =
        titleService.deleteInvoiceRise(body).singleResult() as SingleResult<Any>

    suspend fun invoiceRiseDetail(id: String): SingleResult<InvoiceRiseDetail> =
        titleService.invoiceRiseDetail(id).singleResult()

    /**
     * The dates, page and hasInvoiced flag go to the service exactly as given. homeGetList takes
     * the same parameters but calls a separate endpoint.
     */
    suspend fun getList(start_date: String, end_date: String, currentPage: Int, hasInvoiced: Int): SingleResult<InvoiceResData> =
        invoiceService.getList(start_date, end_date, currentPage, hasInvoiced).singleResult()

    suspend fun createInvoice(body: InvoiceData): SingleResult<Any> =
        invoiceService.createInvoice(body).singleResult()

    suspend fun selectAll(start_date: String, end_date: String): SingleResult<SelectAll> =
        invoiceService.selectAll(start_date, end_date).singleResult()

    /**
     * The three home variants mirror getList, createInvoice and selectAll, with the same
     * parameters, on separate service methods.
     */
    suspend fun homeGetList(start_date: String, end_date: String, currentPage: Int, hasInvoiced: Int): SingleResult<InvoiceResData> =
        invoiceService.homeGetList(start_date, end_date, currentPage, hasInvoiced).singleResult()

    suspend fun homeCreateInvoice(body: InvoiceData): SingleResult<Any> =
        invoiceService.homeCreateInvoice(body).singleResult()

    suspend fun homeSelectAll(start_date: String, end_date: String): SingleResult<SelectAll> =
        invoiceService.homeSelectAll(start_date, end_date).singleResult()
}

/*
 * Injected repository that forwards each call straight to InvoiceTitleDataSource and returns its
 * SingleResult untouched, adding no caching, mapping or validation. The first group handles
 * invoice titles: paged listing, create, edit, delete, the default title and a single title by id.
 * The second group handles invoices by date range: paged listing, creating an invoice and a
 * select-all summary. Each of these comes in a plain and a home-prefixed form with identical
 * parameters, routed to distinct data-source methods.
 */
package com.velmebex.express.invoice

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.invoice.data.model.DeleteInvoiceRiseBody
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.velmebex.express.invoice.data.model.InvoiceRiseDetailBody
import com.velmebex.express.invoice.data.model.InvoiceTitleData
import javax.inject.Inject

class InvoiceTitleRepository @Inject constructor(
    private val dataSource: InvoiceTitleDataSource
){
    /**
     * currentPage is passed through as given; page size is not chosen at this layer.
     */
    suspend fun getInvoiceTitleList(currentPage: Int): SingleResult<InvoiceTitleData> = dataSource.getInvoiceTitleList(currentPage)

    /**
     * Create and edit share InvoiceRiseDetailBody and return SingleResult<Any>, so callers get no
     * typed payload back.
     */
    suspend fun createInvoiceRise(body: InvoiceRiseDetailBody): SingleResult<Any> = dataSource.createInvoiceRise(body)

    suspend fun editInvoiceRise(body: InvoiceRiseDetailBody): SingleResult<Any> = dataSource.editInvoiceRise(body)

    suspend fun defaultInvoiceRiseDetail(): SingleResult<InvoiceRiseDetail> = dataSource.defaultInvoiceRiseDetail()

    suspend fun deleteInvoiceRise(body: DeleteInvoiceRiseBody): SingleResult<Any> = dataSource.deleteInvoiceRise(body)

    suspend fun invoiceRiseDetail(id: String): SingleResult<InvoiceRiseDetail> = dataSource.invoiceRiseDetail(id)

    /**
     * The dates stay strings and are not parsed or checked here. hasInvoiced is an Int forwarded
     * unchanged.
     */
    suspend fun getList(
        start_date: String,
        end_date: String,
        currentPage: Int,
        hasInvoiced: Int,
    ): SingleResult<InvoiceResData> = dataSource.getList(
       start_date,
            end_date,
            currentPage,
            hasInvoiced
    )

    suspend fun createInvoice(body: InvoiceData): SingleResult<Any> = dataSource.createInvoice(body)

    /**
     * Returns a SelectAll summary (amount, count, ids) for the same date range used by getList.
     */
    suspend fun  selectAll(start_date: String,
                           end_date: String,
    ): SingleResult<SelectAll> = dataSource.selectAll(
        start_date,
        end_date
    )


    /**
     * Same signature as getList but reaches dataSource.homeGetList, so the two paths can diverge
     * below this class.
     */
    suspend fun homeGetList(
        start_date: String,
        end_date: String,
        currentPage: Int,
        hasInvoiced: Int,
    ): SingleResult<InvoiceResData> = dataSource.homeGetList(
        start_date,
        end_date,
        currentPage,
        hasInvoiced
    )

    suspend fun homeCreateInvoice(body: InvoiceData): SingleResult<Any> = dataSource.homeCreateInvoice(body)

    /**
     * Home counterpart of selectAll, delegated to dataSource.homeSelectAll.
     */
    suspend fun  homeSelectAll(start_date: String,
                           end_date: String,
    ): SingleResult<SelectAll> = dataSource.homeSelectAll(
        start_date,
        end_date
    )
}

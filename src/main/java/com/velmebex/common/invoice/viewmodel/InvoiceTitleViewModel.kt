/*
 * Connects invoice-title and invoice screens to InvoiceTitleRepository. Each public method
 * launches a coroutine in viewModelScope, awaits one repository call, wraps the result in an Event
 * and assigns it to its own SingleResultLiveData field, which observers read. Each field is
 * written by exactly one method, so the request pairs share no state and may be called in any
 * order. When the ViewModel is cleared, pending coroutines are cancelled and publish nothing.
 */
package com.velmebex.common.invoice.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.invoice.InvoiceData
import com.velmebex.express.invoice.InvoiceResData
import com.velmebex.express.invoice.InvoiceTitleRepository
import com.velmebex.express.invoice.SelectAll
import com.velmebex.express.invoice.data.model.DeleteInvoiceRiseBody
import com.velmebex.express.invoice.data.model.InvoiceRiseDetail
import com.velmebex.express.invoice.data.model.InvoiceRiseDetailBody
import com.velmebex.express.invoice.data.model.InvoiceTitleData
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository through the injected constructor; screens obtain this ViewModel
 * through Hilt rather than building it themselves.
 */
@HiltViewModel
class InvoiceTitleViewModel @Inject constructor(private val repository: InvoiceTitleRepository) : ViewModel() {

    val invoiceTitleListResult = SingleResultLiveData<InvoiceTitleData>()


    /**
     * Overlapping calls run concurrently and the last to finish sets the value. For example, if
     * page 2 is requested before page 3 but returns after it, observers see page 2 last.
     */
    fun getInvoiceTitleList(currentPage: Int) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed
            // here without postValue.
            invoiceTitleListResult.value = Event(repository.getInvoiceTitleList(currentPage))
        }
    }

    val invoiceRiseDetail = SingleResultLiveData<InvoiceRiseDetail>()

    fun invoiceRiseDetail(id: String) {
        viewModelScope.launch {
            invoiceRiseDetail.value = Event(repository.invoiceRiseDetail(id))
        }
    }

    /**
     * Kept separate from invoiceRiseDetail, so loading the default entry never overwrites a detail
     * fetched by id.
     */
    val defaultInvoiceRiseDetail = SingleResultLiveData<InvoiceRiseDetail>()

    fun defaultInvoiceRiseDetail() {
        viewModelScope.launch {
            defaultInvoiceRiseDetail.value = Event(repository.defaultInvoiceRiseDetail())
        }
    }

    val createInvoiceRise = SingleResultLiveData<Any>()

    fun createInvoiceRise(body: InvoiceRiseDetailBody) {
        viewModelScope.launch {
            createInvoiceRise.value = Event(repository.createInvoiceRise(body))
        }
    }

    val editInvoiceRise = SingleResultLiveData<Any>()

    fun editInvoiceRise(body: InvoiceRiseDetailBody) {
        viewModelScope.launch {
            editInvoiceRise.value = Event(repository.editInvoiceRise(body))
        }
    }

    val deleteInvoiceRise = SingleResultLiveData<Any>()

    fun deleteInvoiceRise(body: DeleteInvoiceRiseBody) {
        viewModelScope.launch {
            deleteInvoiceRise.value = Event(repository.deleteInvoiceRise(body))
        }
    }

    val getList = SingleResultLiveData<InvoiceResData>()

    /**
     * The dates, page and hasInvoiced flag are passed to the repository unchanged; no range or
     * format check happens here.
     */
    fun getList(start_date: String, end_date: String, currentPage: Int, hasInvoiced: Int) {
        viewModelScope.launch {
            getList.value = Event(repository.getList(start_date, end_date, currentPage, hasInvoiced))
        }
    }

    val selectAll = SingleResultLiveData<SelectAll>()

    fun selectAll(start_date: String, end_date: String) {
        viewModelScope.launch {
            selectAll.value = Event(repository.selectAll(start_date, end_date))
        }
    }

    val createInvoice = SingleResultLiveData<Any>()

    fun createInvoice(body: InvoiceData) {
        viewModelScope.launch {
            createInvoice.value = Event(repository.createInvoice(body))
        }
    }

    /**
     * The home variants publish to their own fields, so observers of getList, selectAll and
     * createInvoice are not notified by these calls.
     */
    val homeGetList = SingleResultLiveData<InvoiceResData>()

    fun homeGetList(start_date: String, end_date: String, currentPage: Int, hasInvoiced: Int) {
        viewModelScope.launch {
            homeGetList.value = Event(repository.homeGetList(start_date, end_date, currentPage, hasInvoiced))
        }
    }

    val homeSelectAll = SingleResultLiveData<SelectAll>()

    fun homeSelectAll(start_date: String, end_date: String) {
        viewModelScope.launch {
            homeSelectAll.value = Event(repository.homeSelectAll(start_date, end_date))
        }
    }

    val homeCreateInvoice = SingleResultLiveData<Any>()

    /**
     * Like createInvoice, the result type is Any, so observers can only react to the outcome, not
     * to typed data.
     */
    fun homeCreateInvoice(body: InvoiceData) {
        viewModelScope.launch {
            homeCreateInvoice.value = Event(repository.homeCreateInvoice(body))
        }
    }
}

/*
 * Fetches one page of receipts for a date range from ReceiptRepository and publishes the result
 * through receiptListResult. The result is wrapped in an Event.
 */
package com.velmebex.common.receipt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.receipt.ReceiptRepository
import com.velmebex.express.receipt.data.ReceiptResponseData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class ElectrionicReceiptViewModel @Inject constructor(
        private val repository: ReceiptRepository,
) : ViewModel() {

    private val mutableReceiptListResult = SingleResultLiveData<ReceiptResponseData>()
    val receiptListResult = mutableReceiptListResult

    fun getReceiptList(start_date: String, end_date: String, currentPage: Int) {
        viewModelScope.launch {
            // Each call starts its own coroutine in viewModelScope, and that scope cancels it when
            // the ViewModel is cleared. If calls overlap, whichever finishes last sets the value.
            mutableReceiptListResult.value = Event(repository.getReceiptList(start_date, end_date, currentPage))
        }
    }

}

/*
 * A ViewModel for the bill screens that holds four result streams: my bill, history list, bill
 * detail and consume-bill detail. Each stream has an accessor and a loader. The loader runs its
 * repository call in viewModelScope and stores the result in its stream wrapped in a new Event. A
 * screen observes through the accessor and then calls the loader. Because viewModelScope runs on
 * the main thread, assigning value there is allowed, and pending loads are cancelled when the
 * ViewModel is cleared.
 */
package com.velmebex.creditpay.bill

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.bill.bill.CreditBillRepository
import com.velmebex.creditpay.bill.bill.data.CreditBillDetail
import com.velmebex.creditpay.bill.bill.data.CreditBillDetailed
import com.velmebex.creditpay.bill.bill.data.CreditBillList
import com.velmebex.creditpay.bill.bill.data.HistoryBillData
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CreditBillViewModel @Inject constructor(
    private val repository: CreditBillRepository
) : ViewModel() {

    /**
     * Private so that only this class writes results. The accessors return these same instances.
     */
    private val myBillLiveData = SingleResultLiveData<CreditBillList>()
    private val listHistoryBillLiveData = SingleResultLiveData<List<HistoryBillData>>()
    private val billDetailsLiveData = SingleResultLiveData<CreditBillDetail>()
    private val consumeBillDetailsLiveData = SingleResultLiveData<CreditBillDetailed>()

    fun myBillLiveDataValue(): SingleResultLiveData<CreditBillList> = myBillLiveData

    fun listHistoryBillLiveDataValue(): SingleResultLiveData<List<HistoryBillData>> = listHistoryBillLiveData

    fun billDetailsLiveDataValue(): SingleResultLiveData<CreditBillDetail> = billDetailsLiveData

    fun consumeBillDetailsLiveDataValue(): SingleResultLiveData<CreditBillDetailed> = consumeBillDetailsLiveData


    fun getMyBill() {
        viewModelScope.launch {
            // The value is set only after the repository call returns. Each call replaces the
            // previous value, so with overlapping calls the last one to finish wins.
            myBillLiveData.value = Event(repository.getMyBill())
        }
    }

    fun listHistoryBill() {
        viewModelScope.launch {
            listHistoryBillLiveData.value = Event(repository.listHistoryBill())
        }
    }

    fun getBillDetails(billId:String){
        viewModelScope.launch {
            billDetailsLiveData.value = Event(repository.getBillDetails(billId))
        }
    }

    /**
     * Both ids are nullable and default to null. They go to the repository unchanged, even when
     * both are null.
     */
    fun getConsumeBillDetails(detailId:String? = null,tradeNo:String?=null){
        viewModelScope.launch {
            consumeBillDetailsLiveData.value = Event(repository.getConsumeBillDetails(detailId,tradeNo))
        }
    }

}

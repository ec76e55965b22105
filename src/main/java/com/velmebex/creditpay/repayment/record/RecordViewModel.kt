/*
 * Loads repayment records through the injected repository and publishes each result on its own
 * live data holder. Callers start a load with repaymentRecordList or repaymentRecordDetail, then
 * observe the holder returned by the matching accessor.
 */
package com.velmebex.creditpay.repayment.record

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.repayment.record.record.RecordRepository
import com.velmebex.creditpay.repayment.record.record.data.RecordDetail
import com.velmebex.creditpay.repayment.record.record.data.RepaymentRecord
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class RecordViewModel @Inject constructor(private val repository: RecordRepository) : ViewModel(){
    private val repaymentRecordListLiveData = SingleResultLiveData<List<RepaymentRecord>>()
    private val repaymentRecordDetailLiveData = SingleResultLiveData<RecordDetail>()
    fun repaymentRecordList(queryId:String? = null, queryType:String? = null){
        viewModelScope.launch {
            // Each call launches a separate coroutine in viewModelScope, so overlapping calls set
            // values in whatever order their requests finish, and unfinished loads are cancelled
            // when the view model is cleared.
            repaymentRecordListLiveData.setValue(Event(repository.repaymentRecordList(queryId, queryType)))
        }
    }

    fun repaymentRecordListLiveDataValue() = repaymentRecordListLiveData

    fun repaymentRecordDetail(repaymentBillId:String){
        viewModelScope.launch {
            repaymentRecordDetailLiveData.setValue(Event(repository.repaymentRecordDetail(repaymentBillId)))
        }
    }

    fun repaymentRecordDetailLiveDataValue() = repaymentRecordDetailLiveData
}

/*
 * Exposes the parcel operations to the UI. Each request method launches a coroutine in
 * viewModelScope, waits for the matching ParcelRepository call, wraps its SingleResult in an Event
 * and stores it in a private SingleResultLiveData. Observers read that holder through the matching
 * getter at the bottom. Each operation has its own holder, so different calls never overwrite each
 * other's results, while a repeated call to the same method replaces that method's earlier value.
 */
package com.velmebex.express.parcel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.common.operation.ReminderBody
import com.velmebex.common.operation.ReminderResData
import com.velmebex.enterpriseuser.record.CheckCodMsg
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.ParcelListData
import com.velmebex.enterpriseuser.record.PhoneDetail
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.parcel.data.CheckCodReturnBoy
import com.velmebex.express.parcel.data.ParcelDetailBody
import com.velmebex.express.parcel.data.ParcelInfoListBody
import com.velmebex.express.parcel.data.ParcelSearchBody
import com.velmebex.express.record.data.ParcelInfoData
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class ParcelViewModel @Inject constructor(
    private val repository: ParcelRepository
) : ViewModel() {
    /**
     * There is one holder per operation. The getters below return these same instances, so
     * observers subscribe to the object that each launch writes to.
     */
    private val parcelInfoListResult = SingleResultLiveData<ParcelListData>()
    private val parcelDetailResult = SingleResultLiveData<ParcelInfoData>()
    private val parcelSearchResult = SingleResultLiveData<List<OrderListData>>()
    private val parcelDetailV3Result = SingleResultLiveData<ParcelInfoData>()
    private val phoneDetailResult = SingleResultLiveData<PhoneDetail>()
    private val checkCodSigneRefundResult = SingleResultLiveData<CheckCodMsg>()
    private val reminderResult = SingleResultLiveData<ReminderResData>()

    /**
     * Returns at once, and the result arrives later on parcelInfoList. If this is called again
     * before the first call finishes, both coroutines run and whichever finishes last sets the
     * value.
     */
    fun parcelInfoList(body: ParcelInfoListBody) {
        viewModelScope.launch {
            // Setting value directly works because viewModelScope runs on the main dispatcher. If
            // the ViewModel is cleared before the repository returns, the coroutine is cancelled
            // and nothing is set.
            parcelInfoListResult.value = Event(repository.parcelInfoList(body))
        }
    }

    fun parcelDetail(body: ParcelDetailBody) {
        viewModelScope.launch {
            parcelDetailResult.value = Event(repository.parcelDetail(body))
        }
    }

    /**
     * Writes to its own holder, separate from parcelDetail, even though both carry ParcelInfoData,
     * so observers of one never see the other's result.
     */
    fun parcelDetailV3(pno: String) {
        viewModelScope.launch {
            parcelDetailV3Result.value = Event(repository.parcelDetailV3(pno))
        }
    }

    fun parcelSearch(body: ParcelSearchBody) {
        viewModelScope.launch {
            parcelSearchResult.value = Event(repository.parcelSearch(body))
        }
    }

    fun phoneDetail(pno: String) {
        viewModelScope.launch {
            phoneDetailResult.value = Event(repository.phoneDetail(pno))
        }
    }

    fun checkCodSigneRefund(body: CheckCodReturnBoy) {
        viewModelScope.launch {
            checkCodSigneRefundResult.value = Event(repository.checkCodSigneRefund(body))
        }
    }

    /**
     * The pno and body are forwarded unchanged, and the result lands on reminder.
     */
    fun reminder(pno: String, body: ReminderBody) {
        viewModelScope.launch {
            reminderResult.value = Event(repository.reminder(pno, body))
        }
    }

    /**
     * The getter returns the backing holder itself, so this is where observers watch
     * checkCodSigneRefund results.
     */
    val checkCodSigneRefund: SingleResultLiveData<CheckCodMsg>
        get() = checkCodSigneRefundResult

    val parcelDetail: SingleResultLiveData<ParcelInfoData>
        get() = parcelDetailResult

    val parcelDetailV3: SingleResultLiveData<ParcelInfoData>
        get() = parcelDetailV3Result

    val parcelInfoList: SingleResultLiveData<ParcelListData>
        get() = parcelInfoListResult

    val parcelSearch: SingleResultLiveData<List<OrderListData>>
        get() = parcelSearchResult

    val phoneDetail: SingleResultLiveData<PhoneDetail>
        get() = phoneDetailResult

    val reminder: SingleResultLiveData<ReminderResData>
        get() = reminderResult

}

/*
 * Exposes three repository calls as LiveData: each suspend function awaits its
 * ParcelQueryRepository result, wraps it in an Event and assigns it to that call's own
 * MutableLiveData for observers.
 */
package com.velmebex.express.parcel.query.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.network.result.Event
import com.velmebex.express.parcel.query.api.InquireReturnData
import com.velmebex.express.parcel.query.api.QueryPhoneDetail
import com.velmebex.express.parcel.query.api.QuerySaveCustomerInquiryBody
import com.velmebex.express.parcel.query.api.repository.ParcelQueryRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class ParcelQueryViewModel @Inject constructor(
    private val parcelQueryRepository: ParcelQueryRepository
) : ViewModel() {
    val parcelResult = MutableLiveData<Event<SingleResult<List<InquireReturnData>>>>()
    /**
     * pnos, pub_query and show_sign_pic are passed unchanged to the repository.
     */
    suspend fun queryParcel(pnos: List<String>, pub_query: Boolean, show_sign_pic: Boolean) {
        // Assigning value rather than posting it means the caller must resume on the main thread;
        // each call replaces the previous Event.
        parcelResult.value =
            Event(parcelQueryRepository.queryParcel(pnos, pub_query, show_sign_pic))
    }

    private val phoneDetailResult = MutableLiveData<Event<SingleResult<QueryPhoneDetail>>>()
    val phoneDetail: MutableLiveData<Event<SingleResult<QueryPhoneDetail>>> get() = phoneDetailResult
    suspend fun phoneDetail(pno: String) {
        phoneDetailResult.value = Event(parcelQueryRepository.phoneDetail(pno))
    }

    private val saveCustomerInquiryResult = MutableLiveData<Event<SingleResult<Any>>>()
    /**
     * The getter returns the private instance itself, typed as mutable, not a read-only LiveData
     * view.
     */
    val saveCustomerInquiry: MutableLiveData<Event<SingleResult<Any>>> get() = saveCustomerInquiryResult
    suspend fun saveCustomerInquiry(body: QuerySaveCustomerInquiryBody) {
        saveCustomerInquiryResult.value = Event(parcelQueryRepository.saveCustomerInquiry(body))
    }
}

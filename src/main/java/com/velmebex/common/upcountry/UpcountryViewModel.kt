/*
 * Runs the remote-area check in viewModelScope and publishes each answer as an Event on LiveData.
 * One path serves a single request; the other tags each answer with the position that asked, so
 * observers read indexedResult when indexedUpcountryResult fires.
 */
package com.velmebex.common.upcountry

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class UpcountryViewModel @Inject constructor(
    private val repository: UpcountryRepository
): ViewModel() {

    val upcountryResult = SingleResultLiveData<UpcountryData>()
    val indexedUpcountryResult = SingleResultLiveData<UpcountryData>()

    val indexedResult = MutableLiveData<Int>()

    fun isUpcountry(upcountryReqData: UpcountryReqData) {
        viewModelScope.launch {
            upcountryResult.value = Event(repository.isUpcountry(upcountryReqData))
        }
    }

    fun positionIsUpcountry(position: Int, upcountryReqData: UpcountryReqData) {
        viewModelScope.launch {
            // The request suspends here, so answers for several positions may return in any order;
            // the position is paired with its answer only at delivery.
            val result = repository.isUpcountry(upcountryReqData)
            // Set right before the answer, so when indexedUpcountryResult fires, indexedResult already
            // names the position that asked.
            indexedResult.value = position
            indexedUpcountryResult.value = Event(result)
        }
    }

}

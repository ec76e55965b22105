/*
 * Fetches location data for observers: each public method launches a coroutine in viewModelScope,
 * awaits one repository call with its request body, and stores the result, wrapped in Event, in
 * the matching holder. The four requests share no state and need no call order.
 */
package com.velmebex.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.common.location.AddressData
import com.velmebex.common.location.AddressDetailBody
import com.velmebex.common.location.AddressGps
import com.velmebex.common.location.AddressGpsBody
import com.velmebex.common.location.FlashLocationRepository
import com.velmebex.common.location.NewAddressSuggestionBody
import com.velmebex.common.location.NewCoordinateData
import com.velmebex.common.location.NewCoordinateRequestBody
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FlashLocationViewModel @Inject constructor(
    private val repository: FlashLocationRepository,
) : ViewModel() {

    /**
     * Each holder shares its name with the method that fills it; Kotlin keeps properties and
     * functions in separate namespaces.
     */
    val newGetCoordinate = SingleResultLiveData<List<NewCoordinateData>>()
    val addressGps = SingleResultLiveData<AddressGps>()
    val newGetDetailAddress = SingleResultLiveData<List<NewCoordinateData>>()
    val newGetSuggestionAddress = SingleResultLiveData<List<AddressData>>()

    fun newGetCoordinate(body: NewCoordinateRequestBody) {
        viewModelScope.launch {
            // The value is set inside viewModelScope, which runs on the main dispatcher and is
            // cancelled when the ViewModel is cleared.
            newGetCoordinate.value = Event(repository.newGetCoordinate(body))
        }
    }

    fun newGetDetailAddress(body: AddressDetailBody) {
        viewModelScope.launch {
            newGetDetailAddress.value = Event(repository.newGetDetailAddress(body))
        }
    }

    fun newGetSuggestionAddress(body: NewAddressSuggestionBody) {
        viewModelScope.launch {
            newGetSuggestionAddress.value = Event(repository.newGetSuggestionAddress(body))
        }
    }

    fun getAddressGps(body: AddressGpsBody) {
        viewModelScope.launch {
            // This holder is named differently from the method that fills it and from the
            // repository call.
            addressGps.value = Event(repository.newGetAddressGps(body))
        }
    }
}

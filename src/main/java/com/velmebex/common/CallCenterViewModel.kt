/*
 * Serves call-center data through three single-result live data streams, each exposed as a
 * read-only property. Each stream is filled by the method of the same name, which launches in
 * viewModelScope, awaits the matching repository call and posts the result wrapped in an Event.
 * Observers subscribe to a property, then call its method to start a fetch. Overlapping calls to
 * one method run independently, so the stream gets their results in the order they finish.
 */
package com.velmebex.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.callcenter.CallCenterRepository
import com.velmebex.express.callcenter.data.CallCenterBody
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.core.netx.SingleResult
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CallCenterViewModel @Inject constructor(private val repository: CallCenterRepository) : ViewModel() {

    private val callCenterFlagResult = SingleResultLiveData<Boolean>()
    private val callCenterPhResult = SingleResultLiveData<Any>()
    private val getRedirectResult = SingleResultLiveData<Int>()

    val callCenterFlag: SingleResultLiveData<Boolean>
        get() = callCenterFlagResult

    val callCenterPh: SingleResultLiveData<Any>
        get() = callCenterPhResult

    val getRedirect: SingleResultLiveData<Int>
        get() = getRedirectResult

    fun callCenterFlag() {
        viewModelScope.launch {
            callCenterFlag.value = Event(repository.callCenterFlag())
        }
    }

    fun callCenterPh() {
        viewModelScope.launch {
            // The repository result is cast to SingleResult<Any> to fit this stream's type, and
            // the generic argument is not checked at runtime.
            @Suppress("UNCHECKED_CAST")
            callCenterPh.value = Event(repository.callCenterPh() as SingleResult<Any>)
        }
    }

    /**
     * The given string is sent as the single field of a CallCenterBody request.
     */
    fun getRedirect(f_comm_info: String) {
        viewModelScope.launch {
            getRedirect.value = Event(repository.getRedirect(
                CallCenterBody(f_comm_info)
            ))
        }
    }

}

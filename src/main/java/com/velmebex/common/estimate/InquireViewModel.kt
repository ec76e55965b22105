/*
 * Runs a batch price inquiry through the repository and posts each result, wrapped in an Event, to
 * a LiveData that the screen observes.
 */
package com.velmebex.common.estimate

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.common.inquire.InquirePriceBatchBody
import com.velmebex.common.inquire.InquirePriceBatchData
import com.velmebex.common.inquire.InquireRepository
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 询价 ViewModel。
 */
@HiltViewModel
class InquireViewModel @Inject constructor(
    private val repository: InquireRepository
) : ViewModel() {

    val inquirePriceBatchResult: SingleResultLiveData<InquirePriceBatchData> = SingleResultLiveData()

    fun inquirePriceBatch(body: InquirePriceBatchBody) {
        // viewModelScope cancels the work when the ViewModel is cleared. Overlapping calls are not
        // cancelled, so the call that finishes last sets the final value, on the main thread.
        viewModelScope.launch {
            val result = repository.inquirePriceBatch(body)
            inquirePriceBatchResult.setValue(Event(result))
        }
    }
}

/*
 * Exposes restriction fetching to the UI: restrict launches a coroutine and publishes the
 * repository's result through LiveData.
 */
package com.velmebex.common.restrict

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.core.net.ResponseData
import com.velmebex.core.netx.Result
import kotlinx.coroutines.launch

class RestrictViewModel(private val repository: RestrictRepository) : ViewModel() {

    val restrictDataResult = MutableLiveData<Result<ResponseData<RestrictData>, ResponseData<RestrictData>>>()

    fun restrict() {
        viewModelScope.launch {
            // Direct value assignment works because viewModelScope runs on the main thread.
            restrictDataResult.value =
                repository.restrict()
        }
    }

}

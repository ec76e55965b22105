/*
 * Runs the category limit check in viewModelScope and publishes each result, wrapped in an Event,
 * through the categoryLimit LiveData for observers.
 */
package com.velmebex.common.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class CategoryLimitViewModel @Inject constructor(private val repository: CategoryLimitRepository) :
    ViewModel() {

    val categoryLimit = SingleResultLiveData<CategoryLimit>()


    fun categoryLimit(body: CategoryLimitBody) {
        viewModelScope.launch {
            val result = repository.categoryLimit(body)
            // Setting value directly works here because viewModelScope resumes on the main thread
            // after the suspend call.
            categoryLimit.value = Event(result)
        }
    }
}

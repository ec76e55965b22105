/*
 * Runs the change of the user's email: modifyEmail calls the repository in viewModelScope and
 * posts the result, wrapped in an Event, to modifyEmailResult for observers.
 */
package com.velmebex.express.email.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.email.EmailRepository
import com.velmebex.core.netx.SingleResult
import com.velmebex.express.network.result.Event
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class EmailViewModel @Inject constructor(private val repository: EmailRepository) : ViewModel() {

    val modifyEmailResult = MutableLiveData<Event<SingleResult<Any>>>()
    fun modifyEmail(email: String) {
        // The coroutine is cancelled when the ViewModel is cleared, so no result is posted after
        // that.
        viewModelScope.launch {
            val result = repository.modifyEmail(email)
            modifyEmailResult.value = Event(result)
        }
    }

}

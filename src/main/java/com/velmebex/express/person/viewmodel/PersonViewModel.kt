/*
 * Fetches person info from PersonRepository when getPersonInfo is called and publishes the result,
 * wrapped in an Event, through LiveData; the work runs in viewModelScope and is cancelled when the
 * ViewModel is cleared.
 */
package com.velmebex.express.person.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.velmebex.core.netx.SingleResult
import com.velmebex.express.network.result.Event
import com.velmebex.express.person.api.PersonInfo

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

import repository.PersonRepository

@HiltViewModel
class PersonViewModel @Inject constructor(private val repository: PersonRepository) :ViewModel(){

    val personInfoResult = MutableLiveData<Event<SingleResult<PersonInfo>>>()

    fun getPersonInfo(){
        viewModelScope.launch {
            // Setting value directly is allowed here because viewModelScope runs on the main
            // dispatcher; each call replaces the previous Event.
            personInfoResult.value = Event(repository.getPersonInfo())
        }
    }
}

/*
 * Runs the material requests for a screen and publishes each result, wrapped in an Event, to its
 * own SingleResultLiveData. Each request method launches a coroutine, awaits one repository call
 * and assigns the result. Several methods share an endpoint but write to separate holders, so
 * observers of one are not triggered by another.
 */
package com.velmebex.express.deliver

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class MaterialViewModel @Inject constructor(private val repository: MaterialRepository) :
    ViewModel() {

    private val _airTransport = SingleResultLiveData<BaseCusDeliveryMethod>()

    private val _bizRules = SingleResultLiveData<BaseCusDeliveryMethod>()

    private val _bulky = SingleResultLiveData<Any>()

    private val _codCheck = SingleResultLiveData<List<Prompt>>()

    private val _config = SingleResultLiveData<MaterialCategory>()

    private val _prompt = SingleResultLiveData<List<Prompt>>()

    val promptTh = SingleResultLiveData<List<Prompt>>()

    val defaultDoc = SingleResultLiveData<List<Prompt>>()

    /**
     * Calls the same endpoint as bizRules, but the result goes to _airTransport so it can be
     * observed apart from the general rules.
     */
    fun airTransport(body: DeliveryMethodBody) {
        // viewModelScope runs on the main dispatcher, which the LiveData value setter needs, and
        // cancels the request if the ViewModel is cleared first. If two calls overlap, whichever
        // finishes last leaves its result in the holder.
        viewModelScope.launch {
            val result = repository.bizRules(body)
            _airTransport.value = Event(result)
        }
    }

    fun bizRules(body: DeliveryMethodBody) {
        viewModelScope.launch {
            val result = repository.bizRules(body)
            _bizRules.value = Event(result)
        }
    }

    fun bulky(body: BulkyBody) {
        viewModelScope.launch {
            val result = repository.bulky(body)
            _bulky.value = Event(result)
        }
    }

    /**
     * codCheck, defaultDoc, prompt and promptTh all post to the prompt endpoint; only the holder
     * that receives the result differs.
     */
    fun codCheck(body: PromptBody) {
        viewModelScope.launch {
            val result = repository.prompt(body)
            _codCheck.value = Event(result)
        }
    }

    fun config() {
        viewModelScope.launch {
            val result = repository.config()
            _config.value = Event(result)
        }
    }

    fun defaultDoc(body: PromptBody) {
        viewModelScope.launch {
            val result = repository.prompt(body)
            defaultDoc.value = Event(result)
        }
    }

    fun getAirTransport() = _airTransport

    fun getBizRules() = _bizRules

    fun getBulky() = _bulky

    fun getCodCheck() = _codCheck

    fun getConfig() = _config

    fun getPrompt() = _prompt

    fun prompt(body: PromptBody) {
        viewModelScope.launch {
            val result = repository.prompt(body)
            _prompt.value = Event(result)
        }
    }

    fun promptTh(body: PromptBody) {
        viewModelScope.launch {
            val result = repository.prompt(body)
            promptTh.value = Event(result)
        }
    }
}

/*
 * Runs a radar check and an untreated-count fetch, each in its own coroutine on viewModelScope,
 * and stores each result wrapped in an Event in its own holder, which the UI reads through the
 * getters.
 */
package com.velmebex.express.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.problematic.ProblematicApi
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.radar.api.RadarCheck
import com.velmebex.problem.shipment.api.data.UntreatHearBeat
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import radar.api.RadarCheckApi

@HiltViewModel
class MainViewModel @Inject constructor(
    private val repository: RadarCheckApi,
    private val problemRepository: ProblematicApi
) : ViewModel() {

    private val radarCheckResult = SingleResultLiveData<RadarCheck>()
    private val untreatNumResult = SingleResultLiveData<UntreatHearBeat>()

    /**
     * Returns the holder itself rather than a copy, so observers see every later assignment.
     */
    fun getRadarCheckResult() = radarCheckResult

    fun getUntreatNumResult() = untreatNumResult

    fun radarCheck() {
        viewModelScope.launch {
            radarCheckResult.value = Event(
                repository.radarCheck()
            )
        }
    }

    /**
     * Each call launches a separate coroutine, so when calls overlap, whichever finishes last sets
     * the value.
     */
    fun untreatNum() {
        viewModelScope.launch {
            untreatNumResult.value =Event(
                problemRepository.getUntreatNum()
            )
        }
    }
}

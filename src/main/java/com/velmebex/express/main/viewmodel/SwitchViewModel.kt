/*
 * Passes four repository operations to the UI: agreeing to agreements, declining them, fetching a
 * hide configuration and fetching unpaid data. Each trigger method launches a coroutine on
 * viewModelScope, waits for the repository call, then stores the result wrapped in an Event in its
 * own holder. The matching getter returns that holder for observing, and the coroutines are
 * cancelled when the ViewModel is cleared.
 */
package com.velmebex.express.main.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.main.api.SwitchCfgData
import com.velmebex.express.main.data.Agreement
import com.velmebex.express.main.data.AgreementBody
import com.velmebex.express.main.data.UnpaidData
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import switches.SwitchRepository
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class SwitchViewModel @Inject constructor(
    private val repository: SwitchRepository
) : ViewModel() {

    private val hideCfgResult = SingleResultLiveData<SwitchCfgData>()
    /**
     * Agree and decline keep separate holders even though both carry a list of Agreement, so their
     * results never mix.
     */
    private val agreeAgreementResult = SingleResultLiveData<List<Agreement>>()
    private val disAgreeAgreementResult = SingleResultLiveData<List<Agreement>>()
    private val unpaidResult = SingleResultLiveData<UnpaidData>()

    fun getHideCfg() = hideCfgResult

    fun getAgreeAgreement() = agreeAgreementResult

    fun getDisAgreeAgreement() = disAgreeAgreementResult

    fun getUnpaid() = unpaidResult

    /**
     * The body goes to the repository unchanged, and overlapping calls each assign when done, so
     * the last to finish wins.
     */
    fun agreeAgreement(list: AgreementBody) {
        viewModelScope.launch {
            val result = repository.agreeAgreement(list)
            agreeAgreementResult.value = Event(result)
        }
    }

    fun disAgreeAgreement(list: AgreementBody) {
        viewModelScope.launch {
            val result = repository.disAgreeAgreement(list)
            disAgreeAgreementResult.value = Event(result)
        }
    }

    fun hideCfg() {
        viewModelScope.launch {
            val result =
                repository.hideCfg()
            hideCfgResult.value = Event(result)
        }
    }


    fun unpaid() {
        viewModelScope.launch {
            val result = repository.unpaid()
            unpaidResult.value = Event(result)
        }
    }
}

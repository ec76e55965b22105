/*
 * Serves the repayment screen's data requests. Each get function launches a coroutine in
 * viewModelScope, waits for the matching repository call, and posts the result wrapped in an Event
 * on its own SingleResultLiveData, which the screen reads through the paired Value function. The
 * six streams share no state, so requests can run at the same time and each observer sees only its
 * own endpoint's answer. The overdue and 711 variants return the same types as their counterparts
 * but use separate streams so the results never mix.
 */
package com.velmebex.creditpay.repayment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.repayment.repayment.RepaymentRepository
import com.velmebex.creditpay.repayment.repayment.data.EarlyRepayment
import com.velmebex.creditpay.repayment.repayment.data.OverdueTotal
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCode711
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeBody
import com.velmebex.creditpay.repayment.repayment.data.RepaymentCodeOverdueBody
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class RepaymentViewModel @Inject constructor(
    private val repository: RepaymentRepository
) :
    ViewModel() {

    /**
     * Kept private so only this class can post to it; views reach it through the Value accessors
     * below.
     */
    private val repaymentCodeResult = SingleResultLiveData<RepaymentCode>()
    private val overdueTotalResult = SingleResultLiveData<OverdueTotal>()
    private val earlyRepaymentResult = SingleResultLiveData<EarlyRepayment>()
    private val repaymentCodeOverdueResult = SingleResultLiveData<RepaymentCode>()
    private val repaymentCode711Result = SingleResultLiveData<RepaymentCode711>()
    private val repaymentCodeOverdue711Result = SingleResultLiveData<RepaymentCode711>()

    fun earlyRepaymentValue(): SingleResultLiveData<EarlyRepayment> = earlyRepaymentResult

    fun overdueTotalValue(): SingleResultLiveData<OverdueTotal> = overdueTotalResult

    fun repaymentCode711Value(): SingleResultLiveData<RepaymentCode711> = repaymentCode711Result

    fun repaymentCodeOverdue711Value(): SingleResultLiveData<RepaymentCode711> = repaymentCodeOverdue711Result

    fun repaymentCodeOverdueValue(): SingleResultLiveData<RepaymentCode> = repaymentCodeOverdueResult

    fun repaymentCodeValue(): SingleResultLiveData<RepaymentCode> = repaymentCodeResult

    fun getEarlyRepayment(billId: String) {
        // viewModelScope runs on the main dispatcher, so assigning value directly is allowed. If
        // the ViewModel is cleared first, the coroutine is cancelled and nothing is posted.
        viewModelScope.launch {
            val result = repository.getEarlyRepayment(billId)
            // A new Event is posted for each call, so calling twice posts twice, in the order the
            // calls finish.
            earlyRepaymentResult.value = Event(result)
        }
    }

    fun getOverdueTotal() {
        viewModelScope.launch {
            val result = repository.getOverdueTotal()
            overdueTotalResult.value = Event(result)
        }
    }

    fun getRepaymentCode(body: RepaymentCodeBody) {
        viewModelScope.launch {
            val result = repository.getRepaymentCode(body)
            repaymentCodeResult.value = Event(result)
        }
    }

    fun getRepaymentCodeOverdue(body: RepaymentCodeOverdueBody) {
        viewModelScope.launch {
            val result = repository.getRepaymentCodeOverdue(body)
            repaymentCodeOverdueResult.value = Event(result)
        }
    }

    fun getRepaymentCode711(body: RepaymentCodeBody) {
        viewModelScope.launch {
            val result = repository.getRepaymentCode711(body)
            repaymentCode711Result.value = Event(result)
        }
    }

    fun getRepaymentCodeOverdue711(body: RepaymentCodeOverdueBody) {
        viewModelScope.launch {
            val result = repository.getRepaymentCodeOverdue711(body)
            repaymentCodeOverdue711Result.value = Event(result)
        }
    }
}

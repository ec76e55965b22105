/*
 * Connects six InstalmentRepository calls to the UI: default instalment, instalment detail,
 * repayment plan, saving an instalment, scan-code payment and its confirmation. Each call has a
 * private SingleResultLiveData, an accessor that returns it for observing, and a trigger method.
 * The trigger launches a coroutine in viewModelScope and assigns the repository's result, wrapped
 * in an Event. Results arrive asynchronously. If one trigger runs twice at the same time, the call
 * that finishes last sets the stored value.
 */
package com.velmebex.creditpay.repayment.instalment

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.creditpay.repayment.instalment.instalment.InstalmentRepository
import com.velmebex.creditpay.repayment.instalment.instalment.data.DefaultInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetail
import com.velmebex.creditpay.repayment.instalment.instalment.data.PayConfirmBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlan
import com.velmebex.creditpay.repayment.instalment.instalment.data.RepaymentPlanBody
import com.velmebex.creditpay.repayment.instalment.instalment.data.SaveInstalment
import com.velmebex.creditpay.repayment.instalment.instalment.data.ScanCodePayData
import com.velmebex.creditpay.result.payment.data.NewLatestPayData
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt supplies the repository through the injected constructor, and that one instance serves
 * every request.
 */
@HiltViewModel
class InstalmentViewModel @Inject constructor(
    private val repository: InstalmentRepository
) : ViewModel() {

    private val defaultInstalmentLiveData = SingleResultLiveData<DefaultInstalment>()

    /**
     * Returns the LiveData instance itself, so observers get each later Event that
     * defaultInstalment assigns.
     */
    fun defaultInstalmentLiveDataValue() = defaultInstalmentLiveData

    fun defaultInstalment(billId: String) {
        // viewModelScope runs on the main dispatcher, so the result can be written with value
        // instead of postValue. The request is cancelled if the ViewModel is cleared before it
        // completes.
        viewModelScope.launch {
            defaultInstalmentLiveData.value = Event(repository.defaultInstalment(billId))
        }
    }

    private val instalmentDetailLiveData = SingleResultLiveData<InstalmentDetail>()

    fun instalmentDetailLiveDataValue() = instalmentDetailLiveData

    fun instalmentDetail(detailId: String) {
        viewModelScope.launch {
            instalmentDetailLiveData.value = Event(repository.instalmentDetail(detailId))
        }
    }


    private val repaymentPlanLiveData = SingleResultLiveData<RepaymentPlan>()

    fun repaymentPlanLiveDataValue() = repaymentPlanLiveData

    fun repaymentPlan(body: RepaymentPlanBody) {
        viewModelScope.launch {
            repaymentPlanLiveData.value = Event(repository.repaymentPlan(body))
        }
    }


    private val saveInstalmentLiveData = SingleResultLiveData<SaveInstalment>()

    fun saveInstalmentLiveDataValue() = saveInstalmentLiveData

    /**
     * Takes the same RepaymentPlanBody type as repaymentPlan, so a body built to preview a plan
     * can also be passed here to save it.
     */
    fun saveInstalment(body: RepaymentPlanBody) {
        viewModelScope.launch {
            saveInstalmentLiveData.value = Event(repository.saveInstalment(body))
        }
    }


    private val scanCodePayLiveData = SingleResultLiveData<ScanCodePayData>()

    fun scanCodePayLiveDataValue() = scanCodePayLiveData

    fun scanCodePay(tradeNo: String) {
        viewModelScope.launch {
            scanCodePayLiveData.value = Event(repository.scanCodePay(tradeNo))
        }
    }

    private val scanCodePayConfirmLiveData = SingleResultLiveData<NewLatestPayData>()

    fun scanCodePayConfirmLiveDataValue() = scanCodePayConfirmLiveData

    /**
     * The confirmation result is typed NewLatestPayData from the payment result package, while the
     * other five calls use types from the instalment data package.
     */
    fun scanCodePayConfirm(body: PayConfirmBody) {
        viewModelScope.launch {
            scanCodePayConfirmLiveData.value = Event(repository.scanCodePayConfirm(body))
        }
    }

}

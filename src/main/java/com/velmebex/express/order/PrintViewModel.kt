/*
 * Runs print repository calls in viewModelScope and publishes each result, wrapped in Event, to a
 * LiveData for observers. printReport sends one report, and printListData fetches the report list
 * for the current device profile's client id.
 */
package com.velmebex.express.order

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.netx.SingleResult
import com.velmebex.core.persistence.DeviceProfile
import com.velmebex.express.network.result.Event
import com.velmebex.express.printer.print.PrintReportData
import com.velmebex.express.printer.print.PrintRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 打印ViewModel
 */
@HiltViewModel
class PrintViewModel @Inject constructor(repository: PrintRepository) :
    AndroidViewModel(ExpressApplication.instance()) {

    //print repository
    private val mPrintRepository: PrintRepository = repository

    val printReportResult = MutableLiveData<Event<SingleResult<Boolean>>>()

    fun printReport(body: PrintReportData) {
        viewModelScope.launch {
            // Suspends until the repository returns; because viewModelScope runs on the main
            // thread, the value is set directly instead of posted.
            printReportResult.value = Event(mPrintRepository.printReport(body))
        }
    }

    /**
     * 打印列表打印数据
     */
    val printListDataResult = MutableLiveData<Event<SingleResult<List<PrintReportData>>>>()

    fun printListData() {
        viewModelScope.launch {
            printListDataResult.value =
                Event(
                    mPrintRepository.printListData(
                        DeviceProfile.getInstance().clientId
                    )
                )
        }
    }
}

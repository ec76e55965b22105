/*
 * Runs two PrintRepository calls in viewModelScope and posts each result, wrapped in an Event, to
 * its own LiveData. printListData sends the device profile's clientId, while printReport sends the
 * given body.
 */
package com.velmebex.express.printer.ui.preview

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
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class PreviewPrinterViewModel @Inject constructor(
    private val repository: PrintRepository
): AndroidViewModel(ExpressApplication.instance()) {

    val printReportResult = MutableLiveData<Event<SingleResult<Boolean>>>()
    val printListDataResult = MutableLiveData<Event<SingleResult<List<PrintReportData>>>>()


    fun printListData() {
        viewModelScope.launch {
            // Assigning value directly is allowed because viewModelScope runs on the main
            // dispatcher; each call launches a separate coroutine, so repeated calls can overlap.
            printListDataResult.value = Event(repository.printListData(DeviceProfile.getInstance().clientId))
        }
    }

    fun printReport(body: PrintReportData) {
        viewModelScope.launch {
            printReportResult.value = Event(repository.printReport(body))
        }
    }
}

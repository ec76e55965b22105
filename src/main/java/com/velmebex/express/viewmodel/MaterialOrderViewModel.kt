/*
 * Runs material-order requests through the repository and publishes each result to a matching
 * observable field. Every public method launches a coroutine in the ViewModel's scope, calls one
 * repository method, wraps its return value in an Event and assigns it to the field of the same
 * name. Observers subscribe to those fields rather than reading return values, and no method waits
 * for another.
 */
package com.velmebex.express.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.repository.MaterialOrderRepository
import com.velmebex.express.service.CancelSunOrderBody
import com.velmebex.express.service.DetailOrderData
import com.velmebex.express.service.MaterialDatas
import com.velmebex.express.service.MaterialOrder
import com.velmebex.express.service.MaterialOrderBody
import com.velmebex.express.service.MaterialOrderList
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt builds this ViewModel and injects the repository.
 */
@HiltViewModel
class MaterialOrderViewModel @Inject constructor(private val repository: MaterialOrderRepository) : ViewModel() {

    val materialList = SingleResultLiveData<MaterialDatas>()
    val order = SingleResultLiveData<MaterialOrder>()
    val orderList = SingleResultLiveData<MaterialOrderList>()
    val orderCancel = SingleResultLiveData<Any>()
    val detail = SingleResultLiveData<List<DetailOrderData>>()

    /**
     * A null mainOrderId is passed to the repository unchanged.
     */
    fun detail(mainOrderId: String?) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly is allowed;
            // the coroutine is cancelled when the ViewModel is cleared.
            detail.value = Event(repository.detail(mainOrderId))
        }
    }

    fun materialList() {
        viewModelScope.launch {
            materialList.value = Event(repository.materialList())
        }
    }

    fun order(body: MaterialOrderBody) {
        viewModelScope.launch {
            order.value = Event(repository.order(body))
        }
    }

    fun orderCancel(body: CancelSunOrderBody) {
        viewModelScope.launch {
            orderCancel.value = Event(repository.orderCancel(body))
        }
    }

    fun orderList(pageNum:Int) {
        viewModelScope.launch {
            // Calls can overlap: if pages 1 and 2 are requested together, whichever response
            // finishes last ends up in orderList.
            orderList.value = Event(repository.orderList(pageNum))
        }
    }

}

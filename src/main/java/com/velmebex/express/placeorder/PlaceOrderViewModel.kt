/*
 * Forwards each order-screen request (submitting, quoting rates, altering parcels, warehouse
 * lookup, insurance fees) to the repository inside viewModelScope. Each answer is wrapped in an
 * Event and set on a SingleResultLiveData kept for that operation. Every operation has a private
 * holder and a public property that refers to the same object, which the screen observes.
 * Operations share no state beyond the repository, and work launched here is cancelled when the
 * view model is cleared.
 */
package com.velmebex.express.placeorder

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.velmebex.enterpriseuser.record.OrderDetailData
import com.velmebex.enterpriseuser.record.WareHouseBean
import com.velmebex.enterpriseuser.task.CourierData
import com.velmebex.express.network.result.Event
import com.velmebex.express.network.result.SingleResultLiveData
import com.velmebex.express.rate.data.OrderSuccessData
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt builds this view model and injects the repository through the constructor.
 */
@HiltViewModel
class PlaceOrderViewModel @Inject constructor(private val repository: PlaceOrderRepository) :
    ViewModel() {

    private val relationResult = SingleResultLiveData<List<Relation>>()
    val relation: SingleResultLiveData<List<Relation>> = relationResult;

    /**
     * Both rateBatch and updateRateBatch call repository.rateBatch, but each posts to its own
     * holder, so an observer of the first quote never receives a refreshed quote and the other way
     * round.
     */
    private val rateBatchResult = SingleResultLiveData<Rates>()
    val rateBatch = rateBatchResult;

    private val updateRateBatchResult = SingleResultLiveData<Rates>()
    val updateRateBatch = updateRateBatchResult;

    private val cSubmitOrderResult = SingleResultLiveData<OrderSuccessData>()
    val cSubmitOrder = cSubmitOrderResult

    private val bSubmitOrderResult = SingleResultLiveData<CourierData>()
    val bSubmitOrder = bSubmitOrderResult

    private val orderDetailResult = SingleResultLiveData<OrderDetailData>()
    val getOrderDetail = orderDetailResult

    private val bAlterParcelInfoResult = SingleResultLiveData<Any>()
    val bAlterParcelInfo = bAlterParcelInfoResult

    private val cAlterParcelInfoResult = SingleResultLiveData<Any>()
    val cAlterParcelInfo = cAlterParcelInfoResult

    private val selectWareHouseResult = SingleResultLiveData<WareHouseBean>()
    val selectWareHouse = selectWareHouseResult

    private val labelExpressCategoryResult = SingleResultLiveData<Rates>()
    val labelExpressCategory = labelExpressCategoryResult

    private val findResult = SingleResultLiveData<List<HappyReturnItems>>()
    val find = findResult

    /**
     * opdInsure and onlyOpdFee send the same request and differ only in which holder receives the
     * answer.
     */
    private val opdInsureResult = SingleResultLiveData<OpdInsureData>()
    val opdInsure = opdInsureResult

    private val onlyOpdFeeResult = SingleResultLiveData<OpdInsureData>()
    val onlyOpdFee = onlyOpdFeeResult

    fun cSubmitOrder(body: CSubmitBody) {
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so setting value directly is allowed
            // here. If two submits overlap, whichever repository call finishes last leaves its
            // result in the holder.
            cSubmitOrderResult.value = Event(repository.cSubmitOrder(body))
        }
    }

    fun bSubmitOrder(body: BSubmitBody) {
        viewModelScope.launch {
            bSubmitOrderResult.value = Event(repository.bSubmitOrder(body))
        }
    }

    fun getOrderDetail(orderId: String) {
        viewModelScope.launch {
            orderDetailResult.value = Event(repository.getOrderDetail(orderId))
        }
    }

    fun relation() {
        viewModelScope.launch {
            relationResult.value = Event(repository.relation())
        }
    }

    fun rateBatch(body: RateBatchBody) {
        viewModelScope.launch {
            rateBatchResult.value = Event(repository.rateBatch(body))
        }
    }

    fun updateRateBatch(body: RateBatchBody) {
        viewModelScope.launch {
            // Same repository call as rateBatch, routed to the update holder.
            updateRateBatchResult.value = Event(repository.rateBatch(body))
        }
    }

    fun cAlterParcelInfo(orderId: String, body: CAlterSubmitBody) {
        viewModelScope.launch {
            // The order id and body are passed through unchanged; the result type is Any, so
            // observers only learn that the call completed.
            cAlterParcelInfoResult.value = Event(repository.cAlterParcelInfo(orderId, body))
        }
    }

    fun bAlterParcelInfo(orderId: String, body: BAlterSubmitBody) {
        viewModelScope.launch {
            bAlterParcelInfoResult.value = Event(repository.bAlterParcelInfo(orderId, body))
        }
    }

    fun selectWareHouse(pno: String) {
        viewModelScope.launch {
            // The pno string goes to the repository as given.
            selectWareHouseResult.value = Event(repository.selectWareHouse(pno))
        }
    }

    fun labelExpressCategory(body: LabelRateBatchBody) {
        viewModelScope.launch {
            labelExpressCategoryResult.value = Event(repository.labelExpressCategory(body))
        }
    }

    fun find(body: HappyReturnBody) {
        viewModelScope.launch {
            findResult.value = Event(repository.find(body))
        }
    }

    fun opdInsure(body: OpdInsureBody) {
        viewModelScope.launch {
            opdInsureResult.value = Event(repository.opdInsure(body))
        }
    }

    fun onlyOpdFee(body: OpdInsureBody) {
        viewModelScope.launch {
            // Reuses repository.opdInsure with the same body type, publishing to onlyOpdFeeResult
            // instead of opdInsureResult.
            onlyOpdFeeResult.value = Event(repository.opdInsure(body))
        }
    }

}

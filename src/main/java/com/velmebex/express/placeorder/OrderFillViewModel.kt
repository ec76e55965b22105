/*
 * Holds two LiveData values for the order-filling screens: the growing list of placed orders and
 * the order currently being edited. New orders are added at the front of the list.
 */
package com.velmebex.express.placeorder

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class OrderFillViewModel @Inject constructor() :
    ViewModel(){
    val placeOrdersLiveData = MutableLiveData<ArrayList<PlaceOrder>>()
    private val currentOrderLiveData = MutableLiveData<PlaceOrder>()
    /**
     * Returns the private holder itself, typed as mutable, so callers can also set the current
     * order through it.
     */
    val ordersLiveData: MutableLiveData<PlaceOrder>
        get() = currentOrderLiveData
    fun getCurrentOrder(): PlaceOrder? {
        return currentOrderLiveData.value
    }
    val ordersData: ArrayList<PlaceOrder>?
        get() = placeOrdersLiveData.value

    /**
     * A null or empty list is replaced with a new one. Otherwise the existing list is changed in
     * place and then assigned again so observers are notified. Adding B to [A] gives [B, A].
     */
    fun addOrdersData(order: PlaceOrder) {
        var orders: ArrayList<PlaceOrder>? = placeOrdersLiveData.value
        if (orders == null || orders.isEmpty()) {
            orders = ArrayList()
        }
        orders.add(0, order)
        placeOrdersLiveData.value = orders
    }

    fun setCurrentOrder(order: PlaceOrder) {
        currentOrderLiveData.value = order
    }


}

/*
 * Implements OperationServiceCallback by hiding all four views passed to operationServiceView.
 */
package com.velmebex.fill

import android.view.View
import placeorder.callback.OperationServiceCallback
import javax.inject.Inject

class ServiceAndChargeImpl @Inject constructor():OperationServiceCallback {
    override fun operationServiceView(
        productView: View,
        paymentView: View,
        deliveryMethodView: View,
        serviceView: View
    ) {
        // GONE drops each view from layout, so the surrounding screen closes up the space the
        // views used.
        productView.visibility = View.GONE
        paymentView.visibility = View.GONE
        deliveryMethodView.visibility = View.GONE
        serviceView.visibility = View.GONE
    }
}

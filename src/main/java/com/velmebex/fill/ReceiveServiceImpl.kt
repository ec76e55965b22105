/*
 * Implements PlaceOrderCallback for a flow that shows the parse view, hides the service view and
 * fetches prices by passing the rate batch body to the view model's rateBatch. Price updates and
 * air transport handling do nothing, while the COD and island checks run the interface's default
 * implementations.
 */
package com.velmebex.fill

import android.view.View
import placeorder.callback.PlaceOrderCallback
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.placeorder.BasePlaceOrderFragment
import com.velmebex.express.placeorder.PlaceOrderViewModel
import com.velmebex.express.placeorder.RateBatchBody
import javax.inject.Inject

class ReceiveServiceImpl @Inject constructor():PlaceOrderCallback {
    /**
     * The service view is set to GONE rather than INVISIBLE, so it takes no layout space.
     */
    override fun operationView(parseView: View, serviceView: View) {
        parseView.visibility = View.VISIBLE
        serviceView.visibility = View.GONE
    }

    override fun updatePrice(viewModel: PlaceOrderViewModel, fragment: BasePlaceOrderFragment, body: RateBatchBody) {

    }

    override fun getPrice(viewModel: PlaceOrderViewModel, fragment: BasePlaceOrderFragment, body: RateBatchBody) {
        viewModel.rateBatch(body)
    }

    override fun airTransport(viewModel: MaterialViewModel, fragment: BasePlaceOrderFragment, body: DeliveryMethodBody) {
    }

    override fun codCheck(model: MaterialViewModel, body: PromptBody) {
        super.codCheck(model, body)
    }

    override fun island(model: MaterialViewModel, body: PromptBody) {
        super.island(model, body)
    }

}

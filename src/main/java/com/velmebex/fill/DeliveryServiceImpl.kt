/*
 * Supplies DeliveryMethodCallback with an empty deliveryMethod, so no delivery method is chosen
 * and nothing is sent back.
 */
package com.velmebex.fill

import placeorder.callback.DeliveryMethodCallback
import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.placeorder.ServiceAndChargeFragment
import com.velmebex.widget.tabview.UserTabView
import javax.inject.Inject

class DeliveryServiceImpl @Inject constructor():DeliveryMethodCallback {
    /**
     * Every argument is ignored, including a null delivery_method_category, and callback is never
     * invoked, so a caller waiting for a DeliveryMethod gets nothing.
     */
    override fun deliveryMethod(
        delivery_method_category: Int?,
        viewModel: MaterialViewModel,
        fragment: ServiceAndChargeFragment,
        body: DeliveryMethodBody,
        delivery: UserTabView,
        callback: (DeliveryMethod) -> Unit
    ) {

    }
}

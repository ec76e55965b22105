/*
 * A single hook that receives the view model, fragment, request body and delivery tab view needed
 * to load delivery methods, and reports the chosen one.
 */
package placeorder.callback

import com.velmebex.express.deliver.DeliveryMethod
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.placeorder.ServiceAndChargeFragment
import com.velmebex.widget.tabview.UserTabView

interface DeliveryMethodCallback {
    /**
     * delivery_method_category is nullable, so implementers must handle a missing category.
     */
    fun deliveryMethod(
        delivery_method_category: Int?,
        viewModel: MaterialViewModel,
        fragment: ServiceAndChargeFragment,
        body: DeliveryMethodBody,
        delivery: UserTabView,
        callback: (method: DeliveryMethod) -> Unit

    )
}

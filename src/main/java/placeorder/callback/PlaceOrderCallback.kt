/*
 * Hooks the place-order screen calls on its implementer. operationView and airTransport have no
 * body, so every implementer must supply them. The rest have empty default bodies, so an
 * implementer overrides only the checks or price requests it needs. Each hook receives a view
 * model, a fragment and a request body so the implementer can make the request and update the
 * screen itself.
 */
package placeorder.callback

import android.view.View
import com.velmebex.express.deliver.DeliveryMethodBody
import com.velmebex.express.deliver.MaterialViewModel
import com.velmebex.express.deliver.PromptBody
import com.velmebex.express.placeorder.BasePlaceOrderFragment
import com.velmebex.express.placeorder.PlaceOrderViewModel
import com.velmebex.express.placeorder.RateBatchBody

interface PlaceOrderCallback {

    fun operationView(
        serviceView: View,
        operationView: View
    )

    /**
     * 到离岛模块
     *
     */
    fun island(
        viewModel: MaterialViewModel,
        body: PromptBody
    ) {

    }

    /**
     * FPX COD检验接口
     */
    fun codCheck(
        viewModel: MaterialViewModel,
        body: PromptBody
    ) {

    }

    /**
     * 到包裹联动接口 空运
     */
    fun airTransport(
        viewModel: MaterialViewModel,
        fragment: BasePlaceOrderFragment,
        body: DeliveryMethodBody
    )

    /**
     * 到运费接口
     *
     */
    fun getPrice(
        viewModel: PlaceOrderViewModel,
        fragment: BasePlaceOrderFragment,
        body: RateBatchBody,
    ) {

    }

    /**
     * 更新运费
     */
    fun updatePrice(
        viewModel: PlaceOrderViewModel,
        fragment: BasePlaceOrderFragment,
        body: RateBatchBody,
    ) {

    }
}

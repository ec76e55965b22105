/*
 * Handles a failed rate request. For code 100307 it clears focus from the COD input, then shows a
 * fixed toast asking the user to reselect service and charge. The server message is ignored. The
 * order is then replaced by PlaceOrderHelper.removeOrder's result, and clearData runs.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import toast.ToastUtils

internal class RateReselectErrorCallback(val fragment: BasePlaceOrderFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        if (code == 100307) {
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).clearFocus()
        }
        ToastUtils.userToast(fragment, R.string.please_reselect_service_and_charge)
        fragment.orderData = PlaceOrderHelper.removeOrder(fragment.orderData)
        fragment.clearData()
    }
}

/*
 * Shows the failed request's message as a toast. For code 100307 it first clears focus from the
 * codInput field; any other code only shows the toast.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.widget.input.ClearImageEditText
import toast.ToastUtils

internal class PriceFetchErrorCallback(val fragment: BasePlaceOrderFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        if (code == 100307) {
            fragment.requireView().findViewById<ClearImageEditText>(R.id.codInput).clearFocus()
        }
        ToastUtils.userToast(fragment, message)
    }
}

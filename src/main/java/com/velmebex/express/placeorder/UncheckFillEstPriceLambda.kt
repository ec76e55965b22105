/*
 * Unchecks the fill_est_price checkbox in the order fragment's view; requireView throws if the
 * fragment has no view.
 */
package com.velmebex.express.placeorder

import androidx.appcompat.widget.AppCompatCheckBox
import com.velmebex.express.ph.R

internal class UncheckFillEstPriceLambda(val owner: BasePlaceOrderFragment) : (() -> Unit) {
    override fun invoke() {
        owner.requireView().findViewById<AppCompatCheckBox>(R.id.fill_est_price).isChecked = false
    }
}

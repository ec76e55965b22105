package com.velmebex.express.placeorder

import androidx.appcompat.widget.AppCompatCheckBox
import app.resources.ResourceIds

internal class UncheckFillEstPriceLambda(val owner: BasePlaceOrderFragment) : (() -> Unit) {
    override fun invoke() {
        // Throws if the fragment's view does not exist yet.
        owner.requireView().findViewById<AppCompatCheckBox>(ResourceIds.id.fill_est_price).isChecked = false
    }
}

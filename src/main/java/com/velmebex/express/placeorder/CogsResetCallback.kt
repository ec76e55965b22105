/*
 * Hides the COGS section of the fragment's view on every call and ignores the code and message it
 * receives.
 */
package com.velmebex.express.placeorder

import android.view.View
import com.velmebex.express.ph.R

internal class CogsResetCallback(val fragment: BasePlaceOrderFragment) : (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.requireView().findViewById<View>(R.id._include_cogs).visibility = View.GONE
    }
}

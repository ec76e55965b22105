/*
 * Dismisses the fragment's mDialog through safeDismiss when one is set, and does nothing when it
 * is null.
 */
package com.velmebex.express.placeorder

import com.velmebex.utils.safeDismiss

internal class RateReselectDismissCallback(val fragment: BasePlaceOrderFragment) : () -> Unit {
    override fun invoke() {
        fragment.mDialog?.apply { safeDismiss() }
    }
}

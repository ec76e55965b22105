/*
 * Dismisses the fragment's mDialog via safeDismiss; does nothing when mDialog is null.
 */
package com.velmebex.express.placeorder

import com.velmebex.utils.safeDismiss

class DismissProgressAction(private val fragment: ServiceAndChargeFragment) : () -> Unit {
    override fun invoke() {
        fragment.mDialog?.safeDismiss()
    }
}

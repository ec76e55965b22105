/*
 * Handles declining: clears adjustExpress on the order fragment first, so the fee recomputed by
 * getPriceFee sees the flag already off.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface

internal class NegativeClickLambda(val owner: BasePlaceOrderFragment) : ((DialogInterface) -> Unit) {
    override fun invoke(it: DialogInterface) {
        owner.adjustExpress = false
        owner.getPriceFee()
    }
}

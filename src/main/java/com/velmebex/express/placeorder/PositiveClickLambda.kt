/*
 * Handles buying: clears adjustExpress, then shows the fragment's apply dialog through its child
 * fragment manager, doing nothing more when apply is null.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface

internal class PositiveClickLambda(val owner: BasePlaceOrderFragment) : ((DialogInterface) -> Unit) {
    override fun invoke(it: DialogInterface) {
        owner.adjustExpress = false
        (owner.apply)?.show(owner.childFragmentManager, "dialog_fragment")

    }

}

/*
 * Fills an alert with the first insurance prompt message found in the promotion items and wires
 * its buttons back to the order fragment. Declining runs NegativeClickLambda, which clears
 * adjustExpress and reprices; buying runs PositiveClickLambda, which clears adjustExpress and
 * shows the fragment's apply dialog.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.biz.speed.ServicePromotionItemData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class InsureAlertLambda(val itemInsure: List<ServicePromotionItemData>?, val owner: BasePlaceOrderFragment) : ((AlertBuilder<DialogInterface>) -> Unit) {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // Uses the first item with a non-empty factor_list, its first factor and that factor's
        // first content entry; a null list, no such item or an empty content_list gives an empty
        // message.
        var content = itemInsure?.filter { !it.factor_list.isNullOrEmpty() }?.firstOrNull()?.factor_list?.get(0)?.content_list
                ?.takeIf { it.isNotEmpty() }?.get(0)?.message ?: ""
        alert.message = content
        alert.negativeButton(R.string.i_dont_nedd, NegativeClickLambda(owner))
        alert.positiveButton(owner.getString(R.string.buy), PositiveClickLambda(owner))
    }
}

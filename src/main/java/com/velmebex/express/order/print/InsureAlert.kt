/*
 * Sets up the insurance alert: its message comes from the promotion items, its cancel button
 * dismisses the dialog, and its buy button shows the fragment's apply dialog through
 * InsureBuyClick.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import com.velmebex.express.biz.speed.ServicePromotionItemData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class InsureAlert(
    private val itemInsure: List<ServicePromotionItemData>?,
    private val fragment: BasePrintOrderFragment
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        // Message of the first content entry of the first item that has factors
        val msg = itemInsure?.filter { it.factor_list?.isNotEmpty() == true }
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)?.factor_list
            ?.get(0)?.content_list
            ?.takeIf { it.isNotEmpty() }
            ?.get(0)?.message ?: ""
        // Empty message when the list is null, no item has factors, or the first factor's content
        // list is null or empty.
        alert.message = msg
        alert.negativeButton(R.string.cancel, InsureDismissClick)
        alert.positiveButton(fragment.getString(R.string.buy), InsureBuyClick(fragment))
    }
}

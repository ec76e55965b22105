/*
 * Configures an alert about the insurance maximum. The limit is formatted with getNumNormal and
 * inserted into the string resource's format placeholder. A confirm button with an empty click
 * handler is added.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getNumNormal
import org.jetbrains.anko.AlertBuilder

class MaxInsureAlert(
    private val fragment: BasePlaceOrderFragment,
    private val maxInsure: Long
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.message = String.format(
            fragment.getString(R.string.my_insure_max_kua_tips),
            getNumNormal(maxInsure).toString()
        )
        alert.positiveButton(
            fragment.getString(R.string.confirm),
            onClicked = {}
        )
    }
}

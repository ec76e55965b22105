/*
 * Sets up an alert with a confirm button that runs AlertPositiveListener for the fragment and a
 * cancel button whose handler does nothing.
 */
package com.velmebex.common.call

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class AlertBuilderAction(val fragment: CallCourierFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.positiveButton(R.string.confirm_order, AlertPositiveListener(fragment))
        alert.negativeButton(R.string.cancel, AlertNegativeListener)
    }
}

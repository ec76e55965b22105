/*
 * Sets up an alert whose confirm button opens the system location settings through
 * LocationSettingsClick and whose cancel button runs the empty CancelDialogClick handler.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class LocationDialogAlert(private val fragment: BasePrintOrderFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.positiveButton(R.string.confirm_text, LocationSettingsClick(fragment))
        alert.negativeButton(R.string.cancel, CancelDialogClick)
    }
}

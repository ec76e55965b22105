/*
 * Configures an Anko alert with one positive button labelled with the confirm string. Clicking
 * that button only dismisses the dialog.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class ViewPreparedConfirmAlert : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.positiveButton(R.string.confirm, ViewPreparedDialogDismiss())
    }
}

/*
 * Configures an Anko alert with one confirm button whose click handler is empty, so tapping it
 * only closes the dialog.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.content.DialogInterface
import com.velmebex.express.ph.R

class ClipboardAlertBuilder(private val fragment: AddressFillFragment) :
    (org.jetbrains.anko.AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
        alert.positiveButton(fragment.resources.getString(R.string.confirm)) {}
    }
}

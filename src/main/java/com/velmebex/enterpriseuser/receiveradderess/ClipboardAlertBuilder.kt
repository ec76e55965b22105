package com.velmebex.enterpriseuser.receiveradderess

import android.content.DialogInterface
import com.velmebex.express.ph.R

class ClipboardAlertBuilder(private val fragment: AddressFillFragment) :
    (org.jetbrains.anko.AlertBuilder<DialogInterface>) -> Unit {
    /**
     * The only button is confirm, and its handler is empty, so clicking it just closes the dialog.
     */
    override fun invoke(p1: org.jetbrains.anko.AlertBuilder<DialogInterface>) {
        p1.positiveButton(fragment.resources.getString(R.string.confirm)) {}
    }
}

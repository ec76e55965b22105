package com.velmebex.enterpriseuser.receiveradderess

import android.app.ProgressDialog

object LoadSelectedAddressDialog : (ProgressDialog) -> Unit {
    override fun invoke(p1: ProgressDialog) {
        // The progress dialog cannot be dismissed with the back key.
        p1.setCancelable(false)
    }
}

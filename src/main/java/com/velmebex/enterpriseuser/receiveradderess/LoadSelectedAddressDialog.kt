/*
 * Setup block that makes a progress dialog non-cancellable, so the back key cannot dismiss it.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.app.ProgressDialog

object LoadSelectedAddressDialog : (ProgressDialog) -> Unit {
    override fun invoke(dialog: ProgressDialog) {
        dialog.setCancelable(false)
    }
}

/*
 * Makes a ProgressDialog non-cancelable, so the user cannot cancel it away.
 */
package com.velmebex.enterpriseuser.main

import android.app.ProgressDialog

object ProgressDialogSetup : (ProgressDialog) -> Unit {
  override fun invoke(dialog: ProgressDialog) {
    dialog.setCancelable(false)
  }
}

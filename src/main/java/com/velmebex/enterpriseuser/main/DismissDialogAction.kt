/*
 * Wraps a ProgressDialog so that invoking it dismisses that dialog.
 */
package com.velmebex.enterpriseuser.main

import android.app.ProgressDialog

class DismissDialogAction(private val dialog: ProgressDialog) : () -> Unit {
  override fun invoke() {
    dialog.dismiss()
  }
}

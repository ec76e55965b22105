/*
 * Negative-button handler that takes no action with the dialog it receives.
 */
package com.velmebex.enterpriseuser.main

import android.content.DialogInterface

object OnCancelClick : (DialogInterface) -> Unit {
  override fun invoke(it: DialogInterface) {
  }
}

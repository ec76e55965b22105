/*
 * Closes whatever dialog it receives by dismissing it.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal object DismissDialogListener : (DialogInterface) -> Unit {
  override fun invoke(dialog: DialogInterface) {
    dialog.dismiss()
  }
}

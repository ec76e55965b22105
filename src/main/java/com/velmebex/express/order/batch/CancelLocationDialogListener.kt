package com.velmebex.express.order.batch

import android.content.DialogInterface

/**
 * Cancel handler that leaves the location prompt without opening settings.
 */
internal object CancelLocationDialogListener : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    // Nothing to do; the dialog only closes.
  }
}

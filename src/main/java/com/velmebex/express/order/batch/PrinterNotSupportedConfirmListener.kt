package com.velmebex.express.order.batch

import android.content.DialogInterface

/**
 * Confirm handler for PrinterNotSupportedAlert; closing is the only effect.
 */
internal object PrinterNotSupportedConfirmListener : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    // Nothing to do; the dialog only closes.
  }
}

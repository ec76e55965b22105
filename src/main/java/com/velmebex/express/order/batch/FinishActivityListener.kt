/*
 * Finishes the fragment's host activity whenever a dialog calls it; the dialog argument is
 * ignored.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

internal class FinishActivityListener(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    fragment._mActivity.finish()
  }
}

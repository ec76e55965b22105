/*
 * Dismisses the fragment's progress dialog; when it is null, nothing happens.
 */
package com.velmebex.express.order.batch

import com.velmebex.utils.safeDismiss

internal class DismissProgressDialogCallback(private val fragment: BaseBatchPrintFragment) : () -> Unit {

  override fun invoke() {
    fragment.progressDialog?.apply { safeDismiss() }
  }
}

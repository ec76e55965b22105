/*
 * Sets up an Anko alert with a single confirm button, labelled from the fragment's resources,
 * whose click handler gets the fragment and the captured input text.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class AddressParseConfirmAlert(private val fragment: BatchFragment, private val inputText: String) : (AlertBuilder<out DialogInterface>) -> Unit {
  override operator fun invoke(alert: AlertBuilder<out DialogInterface>) {
    // No negative button is added here, unlike the save alert.
    alert.positiveButton(fragment.resources.getString(R.string.confirm),
      AddressParseConfirmClick(fragment, inputText)
    )
  }
}

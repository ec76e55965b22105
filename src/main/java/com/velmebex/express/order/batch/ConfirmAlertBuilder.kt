/*
 * Configures an alert builder with a confirm button whose click ends the fragment's host activity,
 * using FinishActivityListener.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

import com.velmebex.express.ph.R

import org.jetbrains.anko.AlertBuilder

internal class ConfirmAlertBuilder(private val fragment: BaseBatchPrintFragment) : (AlertBuilder<out DialogInterface>) -> Unit {

  override fun invoke(it: AlertBuilder<out DialogInterface>) {
    it.positiveButton(fragment.getString(R.string.confirm), FinishActivityListener(fragment))
  }

}

/*
 * Alert builder setup for the occupied case: adds a single negative i_know button, whose click is
 * logged by OccupiedOkListener.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import com.velmebex.express.ph.R

internal object OccupiedAlertConfig : (AlertBuilder<DialogInterface>) -> Unit {
	override fun invoke(alert: AlertBuilder<DialogInterface>) {
		alert.negativeButton(R.string.i_know, OccupiedOkListener)
	}
}

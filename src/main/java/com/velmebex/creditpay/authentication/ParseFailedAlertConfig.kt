/*
 * Sets the parse-failed alert's buttons: re-upload reopens the photo chooser through
 * ReuploadListener, and cancel only logs through CancelListener.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import com.velmebex.express.ph.R

internal class ParseFailedAlertConfig(private val fragment: FirstStepFragment) : (AlertBuilder<DialogInterface>) -> Unit {
	override fun invoke(alert: AlertBuilder<DialogInterface>) {
		alert.positiveButton(R.string.re_upload, ReuploadListener(fragment))
		alert.negativeButton(R.string.cancel, CancelListener)
	}
}

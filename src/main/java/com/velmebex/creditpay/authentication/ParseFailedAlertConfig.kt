package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import resources.R2

internal class ParseFailedAlertConfig(private val fragment: FirstStepFragment) : (AlertBuilder<DialogInterface>) -> Unit {
	override fun invoke(alert: AlertBuilder<DialogInterface>) {
		// The positive button reopens the chooser for the side that failed; the negative button
		// only reports.
		alert.positiveButton(R2.StringRes.re_upload, ReuploadListener(fragment))
		alert.negativeButton(R2.StringRes.cancel, CancelListener)
	}
}

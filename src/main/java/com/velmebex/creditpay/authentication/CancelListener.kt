/*
 * Click listener for the cancel button of the parse-failed alert; it only sends one analytics
 * event.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import com.velmebex.creditpay.utils.AnalyticsReporter

internal object CancelListener : (DialogInterface) -> Unit {
	override fun invoke(dialog: DialogInterface) {
		AnalyticsReporter.report("money_click", "flm_verification_failToParse_cancel")
	}
}

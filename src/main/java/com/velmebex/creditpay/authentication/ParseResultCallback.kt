/*
 * Handles a failed parse result: code 200009 shows the server message in an alert with one
 * acknowledge button, and any other code shows a generic failure alert that offers re-upload.
 */
package com.velmebex.creditpay.authentication

import com.velmebex.creditpay.utils.AnalyticsReporter
import org.jetbrains.anko.alert
import com.velmebex.express.ph.R

internal class ParseResultCallback(private val fragment: FirstStepFragment) : (Int, String) -> Unit {
	override fun invoke(code: Int, message: String) {
		if (code == 200009) {
			// Both branches skip the alert and its analytics event when the fragment is detached.
			if (fragment.context != null) {
				AnalyticsReporter.report("money_view", "flm_verification_occupied")
				fragment.requireActivity().alert(message, null, OccupiedAlertConfig).show()
			}
		} else {
			fragment.context?.let {
				AnalyticsReporter.report("money_view", "flm_verification_failToParse")
				fragment.requireActivity().alert(
					it.getString(R.string.photo_failed_parsed),
					null,
					ParseFailedAlertConfig(fragment)
				).show()
			}
		}
	}

}

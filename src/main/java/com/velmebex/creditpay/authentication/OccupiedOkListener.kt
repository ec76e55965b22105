/*
 * Click listener for the occupied alert's button; it only reports one analytics click event.
 */
package com.velmebex.creditpay.authentication

import android.content.DialogInterface
import com.velmebex.creditpay.utils.AnalyticsReporter

internal object OccupiedOkListener : (DialogInterface) -> Unit {
	override fun invoke(dialog: DialogInterface) {
		AnalyticsReporter.report("money_click", "flm_verification_occupied_ok")
	}
}

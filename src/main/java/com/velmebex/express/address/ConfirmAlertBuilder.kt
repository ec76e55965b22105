/*
 * Adds a positive "confirm" button to an Anko alert. Tapping it hands the stored map's address
 * fields to the optional callback through ConfirmClickAction.
 */
package com.velmebex.express.address

import android.app.Activity
import org.jetbrains.anko.AlertBuilder

internal class ConfirmAlertBuilder(
    private val activity: Activity,
    private val errorAction: ((String?, String?, String?, String?, String?) -> Unit)?,
    private val map: Map<String, String>,
) : (AlertBuilder<*>) -> Unit {
    override fun invoke(alert: AlertBuilder<*>) {
        alert.positiveButton(
            activity.resources.getString(com.velmebex.express.ph.R.string.confirm),
            ConfirmClickAction(errorAction, map),
        )
    }
}

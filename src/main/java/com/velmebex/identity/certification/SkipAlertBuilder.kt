/*
 * Configures the skip alert on IdCardFragment: its message depends on openCodFlag, it can't be
 * cancelled, and each button gets its own handler.
 */
package com.velmebex.identity.certification

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder

internal class SkipAlertBuilder(val fragment: IdCardFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.apply {
            title = fragment.getString(R.string.hint)
            message =
                    if (fragment.openCodFlag) fragment.getString(R.string.skip_message_one)
                    else fragment.getString(R.string.skip_message_two)
            isCancelable = false
            // Labels are swapped against slots: the positive button cancels and the negative
            // button confirms the skip.
            positiveButton(fragment.getString(R.string.cancel), SkipDialogCancelHandler)
            negativeButton(fragment.getString(R.string.confirm), SkipDialogConfirmHandler(fragment))
        }
    }
}

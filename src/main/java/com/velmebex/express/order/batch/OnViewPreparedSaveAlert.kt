/*
 * Sets up the save prompt. Confirm runs OnViewPreparedSaveClick, and cancel uses the no-op
 * OnViewPreparedSaveCancelClick.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class OnViewPreparedSaveAlert(private val fragment: BatchFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override operator fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // Labels are resolved through fragment.getString, which needs an attached fragment.
        alert.positiveButton(fragment.getString(R.string.confirm),
            OnViewPreparedSaveClick(fragment)
        )
        alert.negativeButton(fragment.getString(R.string.cancel),
            OnViewPreparedSaveCancelClick
        )
    }
}

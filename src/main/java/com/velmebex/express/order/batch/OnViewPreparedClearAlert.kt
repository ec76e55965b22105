/*
 * Sets up the clear prompt. Confirm runs OnViewPreparedClearClick on the fragment, and cancel uses
 * the no-op OnViewPreparedClearCancelClick.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class OnViewPreparedClearAlert(private val fragment: BatchFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override operator fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // fragment.getString needs an attached fragment, so this must be invoked while it is
        // attached.
        alert.positiveButton(fragment.getString(R.string.confirm),
            OnViewPreparedClearClick(fragment)
        )
        alert.negativeButton(fragment.getString(R.string.cancel),
            OnViewPreparedClearCancelClick
        )
    }
}

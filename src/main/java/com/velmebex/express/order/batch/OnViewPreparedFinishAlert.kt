/*
 * Sets up the finish prompt. Confirm runs OnViewPreparedFinishClick, and cancel uses the no-op
 * OnViewPreparedCancelClick.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class OnViewPreparedFinishAlert(private val fragment: BatchFragment) : (AlertBuilder<out DialogInterface>) -> Unit {
    override operator fun invoke(alert: AlertBuilder<out DialogInterface>) {
        // Labels come from fragment.getString at invocation, so the fragment must be attached
        // then.
        alert.positiveButton(fragment.getString(R.string.confirm),
            OnViewPreparedFinishClick(fragment)
        )
        alert.negativeButton(fragment.getString(R.string.cancel),
            OnViewPreparedCancelClick
        )
    }
}

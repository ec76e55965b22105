/*
 * Fills an alert asking whether to clear everything: confirm runs ConfirmClearAction on this
 * fragment, cancel only dismisses.
 */
package com.velmebex.express.printer.ui.board

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import com.velmebex.express.ph.R

internal fun PrintBoardFragment.configureClearAllAlert(alert: AlertBuilder<out DialogInterface>) {
    alert.message = getString(R.string.are_u_sure_clear_all)
    alert.positiveButton(R.string.confirm, ConfirmClearAction(this))
    alert.negativeButton(R.string.cancel, DismissAlertAction())
}

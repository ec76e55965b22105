package com.velmebex.express.printer.ui.board

import android.content.DialogInterface
import org.jetbrains.anko.AlertBuilder
import resource.R2

/**
 * Confirm clears the text and the drawing through ConfirmClearAction, while cancel only closes the
 * alert.
 */
internal fun PrintBoardFragment.configureClearAllAlert(alert: AlertBuilder<out DialogInterface>) {
    alert.message = getString(R2.StringRes.are_u_sure_clear_all)
    alert.positiveButton(R2.StringRes.confirm, ConfirmClearAction(this))
    alert.negativeButton(R2.StringRes.cancel, DismissAlertAction())
}

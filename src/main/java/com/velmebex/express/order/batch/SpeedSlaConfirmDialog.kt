/*
 * Fills an alert with two buttons. Confirm passes the batch data's current SLA data to back, and
 * cancel does nothing beyond closing.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class SpeedSlaConfirmDialog(
    private val fragment: BatchDetailFragment,
    private val back: (SpeedSLAInfoAreaData?) -> Unit
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        with(alert) {
            positiveButton(fragment.getString(R.string.confirm)) {
                // The SLA data is read when the button is pressed, not when the dialog is built,
                // so any update made in between is what gets passed.
                back.invoke(fragment.mBatchData?.speedSlaInfoData)
            }
            negativeButton(fragment.getString(R.string.cancel)) { }
        }
    }
}

/*
 * Builds a yes/no alert whose message is read from a shared String reference. Yes calls the
 * fragment's confirmPrePrint, and no clicks the fragment's _to_list image view.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.ph.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AlertBuilder

internal class PrePrintReceiptAlert(private val formatTips: Ref.ObjectRef<String>, private val fragment: BaseBatchPrintFragment) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<DialogInterface>) {
        alert.apply {
            // The reference's element must be set before this builder runs, or !! throws
            // NullPointerException.
            message = formatTips.element!!
            positiveButton(fragment.getString(R.string.yes), PrePrintReceiptYes(fragment))
            negativeButton(fragment.getString(R.string.no), PrePrintReceiptNo(fragment))
        }
    }
}

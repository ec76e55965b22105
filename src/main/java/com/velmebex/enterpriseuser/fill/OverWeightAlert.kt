/*
 * Builds the overweight alert from a message and a code. Code 2 asks yes or no, and Yes saves the
 * parcel data. Any other code shows one confirm button that does nothing more.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class OverWeightAlert(
    private val msg: String,
    private val code: Int,
    private val fragment: BaseFillFragment
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(it: AlertBuilder<DialogInterface>) {
        it.message = msg

        // Only code 2 offers a choice. For example, code 1 or 3 falls through to the single
        // confirm button.
        if (code == 2) {
            it.positiveButton(fragment.getString(R.string.yes), OverWeightConfirmListener(fragment))
            it.negativeButton(fragment.getString(R.string.no), OverWeightCancelListener)
        } else {
            it.positiveButton(fragment.getString(R.string.confirm), OverWeightNoopListener)
        }
    }

}

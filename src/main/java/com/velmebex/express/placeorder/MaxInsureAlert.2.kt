/*
 * Builds an alert stating the maximum insurable value. That value is formatted with getNumNormal
 * and inserted into a format string, with a confirm button whose handler has an empty body.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.express.utils.getNumNormal
import org.jetbrains.anko.AlertBuilder

internal class MaxInsureAlert(
    private val fragment: ServiceAndChargeFragment,
    private val maxInsure: Long
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(view: AlertBuilder<DialogInterface>) {
        view.message = String.format(
            fragment.getString(R.string.my_insure_max_kua_tips),
            maxInsure.getNumNormal().toString()
        )
        view.positiveButton(fragment.getString(R.string.confirm), ConfirmDialogCallback)
    }
}

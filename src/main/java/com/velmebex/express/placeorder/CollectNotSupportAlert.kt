/*
 * Fills an Anko alert builder with a title and message from the fragment's string resources, plus
 * a single positive button whose handler, NoOpDialogCallback, has an empty body.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

internal class CollectNotSupportAlert(
    private val fragment: ServiceAndChargeFragment
) : (AlertBuilder<DialogInterface>) -> Unit {
    override fun invoke(view: AlertBuilder<DialogInterface>) {
        view.title = fragment.getString(R.string.collect_not_support_service)
        view.message = fragment.getString(R.string.will_for_you_cancel_byg_service)
        view.positiveButton(fragment.getString(R.string.i_know), NoOpDialogCallback)
    }
}

/*
 * Configures an Anko alert builder, used as a function, by adding one confirm button whose label
 * comes from the fragment's resources and whose click handler is empty.
 */
package com.velmebex.express.placeorder

import android.content.DialogInterface
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class ClipboardConfirmAlert(
    private val fragment: BasePlaceOrderFragment
) : Function1<AlertBuilder<out DialogInterface>, Unit> {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.positiveButton(
            fragment.resources.getString(R.string.confirm),
            onClicked = {}
        )
    }
}

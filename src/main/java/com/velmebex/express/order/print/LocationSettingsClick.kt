/*
 * Confirm handler for the location alert; it starts the system location source settings screen
 * from the fragment and does not touch the dialog.
 */
package com.velmebex.express.order.print

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

internal class LocationSettingsClick(
    private val fragment: BasePrintOrderFragment
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
        fragment.startActivity(intent)
    }
}

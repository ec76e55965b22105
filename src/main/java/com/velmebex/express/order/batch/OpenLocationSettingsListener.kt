/*
 * Starts the system location source settings screen from the fragment when a dialog invokes it;
 * the dialog argument goes unused.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import android.content.Intent
import android.provider.Settings

internal class OpenLocationSettingsListener(private val fragment: BaseBatchPrintFragment) : (DialogInterface) -> Unit {

  override fun invoke(it: DialogInterface) {
    val locationIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
    fragment.startActivity(locationIntent)
  }
}

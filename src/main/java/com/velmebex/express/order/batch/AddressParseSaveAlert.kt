/*
 * Sets up an Anko alert with two buttons. Confirm gets an AddressParseSaveClick built around the
 * fragment and the user data. Cancel gets the no-op AddressParseCancelClick.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.configuration.data.BatchUserData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class AddressParseSaveAlert(private val fragment: BatchFragment,private val userData: BatchUserData) : (AlertBuilder<out DialogInterface>) -> Unit {
  override operator fun invoke(alert: AlertBuilder<out DialogInterface>){
    // Both labels are read from the fragment's resources when this function runs.
    alert.positiveButton(fragment.resources.getString(R.string.confirm),
      AddressParseSaveClick(fragment, userData)
    )
    alert.negativeButton(fragment.resources.getString(R.string.cancel),
      AddressParseCancelClick
    )
  }
}

/*
 * Fills an Anko alert with a message and yes/no buttons. Yes forwards the captured coordinates to
 * the fragment through OnConfirmClick, and no runs OnCancelClick.
 */
package com.velmebex.enterpriseuser.main

import android.content.DialogInterface
import com.velmebex.express.ph.R
import kotlin.jvm.internal.Ref
import org.jetbrains.anko.AlertBuilder

class ShowConfirmAlert(private val msg: Ref.ObjectRef<String?>, private val fragment: BDeliveryFragment, private val lat: Double?, private val lng: Double?) : (AlertBuilder<out DialogInterface>) -> Unit {
  override fun invoke(builder: AlertBuilder<out DialogInterface>) {
    val alert = builder
    // The message is read from the shared holder when the builder runs, not when this object is
    // built, and a null element throws.
    alert.message = msg.element!!
    alert.positiveButton(fragment.getString(R.string.yes), OnConfirmClick(fragment, lat, lng))
    alert.negativeButton(fragment.getString(R.string.no), OnCancelClick)
  }
}

/*
 * Positive-button handler that passes the captured latitude and longitude, either of which may be
 * null, to the fragment's onLocationConfirmed.
 */
package com.velmebex.enterpriseuser.main

import android.content.DialogInterface

class OnConfirmClick(private val fragment: BDeliveryFragment, private val lat: Double?, private val lng: Double?) :
  (DialogInterface) -> Unit {
  override fun invoke(it: DialogInterface) {
    fragment.onLocationConfirmed(lat, lng)
  }
}

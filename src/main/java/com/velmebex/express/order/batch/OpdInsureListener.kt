/*
 * Stores the opd insure toggle state in the shared user data object, then passes that object to
 * the fragment's updateUserData.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.configuration.data.BatchUserData

class OpdInsureListener(private val userData:BatchUserData,private val fragment: BatchFragment):BatchFragment.OnInsureToggleListener{
  override fun enable(yes: Boolean) {
    userData.opd_insure_enabled=yes
    fragment.updateUserData(userData)
  }
}

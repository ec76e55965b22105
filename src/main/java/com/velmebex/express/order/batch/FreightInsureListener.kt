/*
 * Stores the freight insure toggle state in the shared user data object, then hands that same
 * object back to the fragment through updateUserData.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.configuration.data.BatchUserData

class FreightInsureListener(private val userData:BatchUserData,private val fragment: BatchFragment):BatchFragment.OnInsureToggleListener{
  override fun enable(yes: Boolean) {
    userData.freight_insure_enabled=yes
    fragment.updateUserData(userData)
  }
}

/*
 * Callback contract that passes a clicked address and its list position to the caller.
 */
package com.velmebex.enterpriseuser.receiveradderess

import android.view.View
import com.velmebex.express.user.api.common.AddressData

interface AddressClickListener {
    fun onViewClick(view: View?, addressData: AddressData, position: Int)
}

/*
 * Callback for a click on an address item's view, with data and position.
 */
package com.velmebex.express.address

import android.view.View
import com.velmebex.express.user.api.common.AddressData

interface AddressClickListener {
    fun onViewClick(view: View?, addressData: AddressData, adapterPosition: Int)
}

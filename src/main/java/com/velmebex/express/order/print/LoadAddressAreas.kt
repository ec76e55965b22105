/*
 * Runs AddressManager.startActivity for this fragment between showLoading and dismissLoading.
 */
package com.velmebex.express.order.print

import com.velmebex.express.address_lib.AddressManager

internal suspend fun BasePrintOrderFragment.loadAddressAreas() {
    showLoading()

    AddressManager.startActivity(281, this, true)

    dismissLoading()
}

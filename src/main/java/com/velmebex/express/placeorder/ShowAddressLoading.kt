/*
 * Shows a loading dialog while suspending on AddressManager.startActivity(20002, this, true), and
 * dismisses it in finally, even if that call throws.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

suspend fun BasePlaceOrderFragment.showAddressLoading() {
    val mLoading = LoadingDialog(requireActivity())
    mLoading.show()
    try {
        AddressManager.startActivity(
            20002,
            this@showAddressLoading,
            true
        )
    } finally {
        mLoading.dismiss()
    }
}

/*
 * Shows a loading dialog, calls AddressManager.startActivity with 281 and this fragment, then
 * dismisses the dialog once that call returns.
 */
package com.velmebex.common.call

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

internal suspend fun CallCourierFragment.lookupAddress() {
    with(LoadingDialog(this@lookupAddress._mActivity)) {
        show()
        AddressManager.startActivity(281, this@lookupAddress, true)
        dismiss()
    }
}

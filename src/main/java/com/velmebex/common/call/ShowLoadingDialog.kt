/*
 * Keeps a loading dialog on screen while AddressManager.startActivity runs for the fragment, and
 * dismisses it once that call returns.
 */
package com.velmebex.common.call

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

class ShowLoadingDialog(private val fragment: CallCourierFragment) {
    suspend fun show() {
        val dialog = LoadingDialog(fragment._mActivity).apply {
            show()
        }
        AddressManager.startActivity(
            281,
            fragment,
            true
        )
        dialog.dismiss()
    }
}

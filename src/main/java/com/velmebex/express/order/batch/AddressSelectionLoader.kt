/*
 * Shows a loading dialog and opens the address activity from the fragment, passing 281. The dialog
 * is dismissed once AddressManager.startActivity returns.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

class AddressSelectionLoader(private val fragment: BatchDetailFragment) {
    suspend fun load() {
        val loadingDialog = LoadingDialog(fragment._mActivity)
        loadingDialog.show()
        AddressManager.startActivity(281, fragment, true)
        loadingDialog.dismiss()
    }
}

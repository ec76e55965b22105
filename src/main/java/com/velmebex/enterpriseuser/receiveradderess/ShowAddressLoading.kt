/*
 * Shows a loading dialog while AddressManager.startActivity runs with the shown arguments. It
 * dismisses the dialog in finally, so it closes even if the call throws.
 */
package com.velmebex.enterpriseuser.receiveradderess

import com.velmebex.express.address_lib.AddressManager
import com.velmebex.widget.dialog.LoadingDialog

/*
* 显示加载进度条
* **/
internal suspend fun showAddressLoading(fragment: AddressFillFragment) {
    LoadingDialog(fragment._mActivity).run {
        show()
        try {
            AddressManager.startActivity(281, fragment, true)
        } finally {
            dismiss()
        }
    }
}

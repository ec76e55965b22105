/*
 * Reacts to a choice in the address selector: the picked item is stored on the fragment and
 * submitted, and the progress dialog is made non-cancelable on outside touch.
 */
package com.velmebex.common.call

import android.app.ProgressDialog
import android.content.DialogInterface
import com.velmebex.express.address_lib.AddressTableItem

class AddressSelectedListener(
    private val fragment: CallCourierFragment,
    private val addressTableItems: List<AddressTableItem>,
    private val dialog: ProgressDialog,
) : (DialogInterface, Int) -> Unit {
    override fun invoke(dialog: DialogInterface, which: Int) {
        val addressTableItem = addressTableItems[which].apply {
            fragment.mAddressTableItem = this
        }
        fragment.submit(addressTableItem)
        // Refers to the ProgressDialog field, because the DialogInterface parameter shadows it.
        this.dialog.setCanceledOnTouchOutside(false)
    }
}

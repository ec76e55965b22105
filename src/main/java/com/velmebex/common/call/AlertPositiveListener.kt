/*
 * Confirm-button handler that passes the fragment's selected address table item to queryStoreList.
 */
package com.velmebex.common.call

import android.content.DialogInterface

internal class AlertPositiveListener(val fragment: CallCourierFragment) : (DialogInterface) -> Unit {
    override fun invoke(@Suppress("UNUSED_PARAMETER") dialog: DialogInterface) {
        with(fragment) {
            val data = mAddressTableItem
            // mAddressTableItem must be set before confirm is pressed, because !! throws on null.
            queryStoreList(data!!)
        }
    }
}

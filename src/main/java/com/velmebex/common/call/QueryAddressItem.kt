/*
 * Looks up addresses for a postal code and branches on how many match. None starts the address
 * flow through ShowLoadingDialog, one is submitted directly, and several go to a selector handled
 * by AddressSelectedListener. The progress dialog is dismissed before branching.
 */
package com.velmebex.common.call

import android.app.ProgressDialog
import androidx.lifecycle.lifecycleScope
import com.velmebex.express.ph.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jetbrains.anko.selector

class QueryAddressItem(
    private val dialog: ProgressDialog,
    private val fragment: CallCourierFragment,
    private val postalCode: String,
) {
    suspend fun CoroutineScope.query() {
        // Queries on Dispatchers.Default, then returns to the caller's dispatcher for UI work.
        val addressTableItems = withContext(coroutineContext + Dispatchers.Default) {
            QueryAddressTableItems(postalCode).query()
        }
        dialog.dismiss()
        if (addressTableItems.isNullOrEmpty()) {
            // Null and empty results both land here; the launch waits until the fragment is
            // created.
            fragment.lifecycleScope.launchWhenCreated {
                ShowLoadingDialog(fragment).show()
            }
        } else {
            if (addressTableItems.size != 1) {
                val title = "\"$postalCode\"" + fragment.resources.getString(R.string.selectRegion)
                // Each row is district, city, province and postal code, tab-separated and in list
                // order.
                val items = addressTableItems.map {
                    ("${it.district_name}\t${it.city_name}\t" +
                            "${it.province_name}\t${it.postal_code}")
                }
                fragment.requireActivity()
                    .selector(title, items, AddressSelectedListener(
                        fragment,
                        addressTableItems,
                        dialog,
                    ))
            } else {
                val addressTableItem = addressTableItems[0].apply {
                    fragment.mAddressTableItem = this
                }
                fragment.submit(addressTableItem)
            }
        }
    }
}

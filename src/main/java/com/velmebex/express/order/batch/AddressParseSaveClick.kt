/*
 * On confirm, applies the fragment's current address item to the captured user data.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface
import com.velmebex.express.configuration.data.BatchUserData

class AddressParseSaveClick(private val fragment: BatchFragment,private val userData:BatchUserData) : (DialogInterface) -> Unit {
  override operator fun invoke(it: DialogInterface){
    // addressItem is force-unwrapped, so it must be set before the click, or a
    // NullPointerException is thrown.
    fragment.applyAddressItem(userData,fragment.addressItem!!)
  }
}

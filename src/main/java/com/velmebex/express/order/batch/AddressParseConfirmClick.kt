/*
 * On confirm, passes the stored input text to the fragment's parseAddressText and ignores the
 * dialog argument.
 */
package com.velmebex.express.order.batch

import android.content.DialogInterface

class AddressParseConfirmClick(private val fragment: BatchFragment, private val inputText: String) : (DialogInterface) -> Unit {
  override operator fun invoke(it: DialogInterface) {
    fragment.parseAddressText(inputText)
  }
}

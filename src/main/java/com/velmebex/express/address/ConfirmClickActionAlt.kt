/*
 * Handles a dialog click by passing five map values to the optional callback.
 */
package com.velmebex.express.address

import android.content.DialogInterface

internal class ConfirmClickActionAlt(
    private val errorAction: ((String?, String?, String?, String?, String?) -> Unit)?,
    private val map: Map<String, String>,
) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // Argument order is tel, name, cleanaddr, postcode, addrcode. A missing key arrives as
        // null, and a null callback makes the click do nothing.
        errorAction?.invoke(map["tel"], map["name"], map["cleanaddr"], map["postcode"], map["addrcode"])
    }
}

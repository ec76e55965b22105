/*
 * A dialog callback that asks the fragment for a new price before dismissing the dialog.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal class PriceRefreshDismissListener(
    private val fragment: BaseFillFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.run {
            getPriceFee()
            it.dismiss()
        }
    }
}

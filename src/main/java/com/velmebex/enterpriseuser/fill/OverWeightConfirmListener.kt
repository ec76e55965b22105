/*
 * Yes-button handler for the overweight alert; on click it calls saveParcelData on the stored
 * fragment.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

internal class OverWeightConfirmListener(
    private val fragment: BaseFillFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.saveParcelData()
    }
}

/*
 * Fires a click on the insurance layout, which runs whatever click handling it has, and then
 * dismisses the dialog it was given.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.express.freight.InsuranceLayout

internal class InsuranceClickDismissListener(
    private val fragment: BaseFillFragment,
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.view!!.findViewById<InsuranceLayout>(R.id._insurance_layout).callOnClick()
        it.dismiss()
    }
}

/*
 * Dialog button handler that turns on the check of the fragment's freight tab, then dismisses the
 * dialog it was invoked with.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import com.velmebex.widget.speed.FreightTabLayout

import com.velmebex.express.ph.R

class BuyClickListener(private val fragment: BaseFillFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.requireView().findViewById<FreightTabLayout>(R.id._freight_layout).setCheck(true)
        dialog.dismiss()
    }
}

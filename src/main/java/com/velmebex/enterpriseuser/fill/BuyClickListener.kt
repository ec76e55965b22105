package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import com.velmebex.widget.speed.FreightTabLayout

import app.resources.ResourceIds

/**
 * Positive handler: checks the tab layout found under _freight_layout, then closes the dialog.
 */
class BuyClickListener(private val fragment: BaseFillFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.requireView().findViewById<FreightTabLayout>(ResourceIds.id._freight_layout).setCheck(true)
        dialog.dismiss()
    }
}

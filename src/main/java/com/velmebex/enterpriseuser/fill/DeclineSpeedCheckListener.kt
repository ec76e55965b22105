package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import com.velmebex.widget.speed.FreightTabLayout

import app.resources.ResourceIds

/**
 * Decline handler: turns the speed tab off, then closes the dialog.
 */
class DeclineSpeedCheckListener(private val fragment: BaseFillFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        fragment.requireView().findViewById<FreightTabLayout>(ResourceIds.id.v_fragment_fill_speed).setCheck(false)
        dialog.dismiss()
    }
}

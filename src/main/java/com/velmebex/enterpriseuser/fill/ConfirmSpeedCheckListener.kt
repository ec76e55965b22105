/*
 * Dialog button handler that turns on the speed tab's check in the fragment's view, then dismisses
 * the dialog.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface

import com.velmebex.widget.speed.FreightTabLayout

import com.velmebex.express.ph.R

class ConfirmSpeedCheckListener(private val fragment: BaseFillFragment) : (DialogInterface) -> Unit {
    override fun invoke(dialog: DialogInterface) {
        // requireView throws if the fragment's view is gone.
        fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
        dialog.dismiss()
    }
}

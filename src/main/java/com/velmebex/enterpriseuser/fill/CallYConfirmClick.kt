/*
 * When the call-Y alert is confirmed, ticks the speed tab and disables the check boxes on both the
 * speed and big-deal tabs, so neither choice can be toggled afterwards.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

internal class CallYConfirmClick(private val fragment: FillFragment) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        // The view must still be attached, because requireView throws once the fragment's view is
        // gone.
        fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
        fragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.isEnabled = false
        fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.isEnabled = false
    }
}

/*
 * Dialog handler that checks the speed tab, asks for a new price and dismisses the dialog. Unlike
 * the common handler, it leaves mExpressCategory unchanged.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

internal class ShowFileOrFruitSpeedListener(
    private val fragment: BaseFillFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).check = true
        fragment.getPriceFee()
        it.dismiss()
    }
}

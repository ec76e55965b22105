/*
 * Dialog handler that moves the fill form to the common category. It unchecks the speed tab, sets
 * the category, asks for a new price and dismisses the dialog.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout

internal class ShowFileOrFruitCommonListener(
    private val fragment: BaseFillFragment
) : (DialogInterface) -> Unit {
    override fun invoke(it: DialogInterface) {
        fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).check = false
        // The category is set before getPriceFee, so the price request runs with COMMON already in
        // place.
        fragment.mExpressCategory = ExpressCategory.COMMON
        fragment.getPriceFee()
        it.dismiss()
    }
}

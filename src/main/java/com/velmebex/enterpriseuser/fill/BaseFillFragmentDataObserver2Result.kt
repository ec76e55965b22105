/*
 * Handles a result callback by recomputing fruitList from the cached promotion data. It then
 * either locks the speed and _big_deal_layout checkboxes or raises the tips dialog. The code, msg
 * and object arguments are ignored. requireView and requireActivity throw if the fragment has no
 * view or activity.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.widget.speed.FreightTabLayout

import org.jetbrains.anko.alert

import com.velmebex.express.ph.R

internal class BaseFillFragmentDataObserver2Result(private val baseFillFragment: BaseFillFragment) :
    (Int, String, Any?) -> Unit {

    override fun invoke(code: Int, msg: String, `object`: Any?) {
        // fruitList is the force_speed flag of the first factor equal to 11 in the first "speed"
        // strategy, and false if any step is missing.
        baseFillFragment.fruitList =
            baseFillFragment.mServicePromotionData?.strategy_list?.filter { it.strategy_name == "speed" }
                ?.getOrNull(0)?.factor_list?.filter { it.factor == 11f }?.getOrNull(0)?.force_speed ?: false
        baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.isEnabled =
            !(baseFillFragment.mTypeData?.id == 11L && baseFillFragment.fruitList)
        if ((baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).isChecked().not())) {
            // Elvis binds tighter than <=, so this reads (upCountryAmount ?: 0) <= 0. A null or
            // non-positive amount therefore raises the dialog.
            if (baseFillFragment.upCountryAmount ?: 0 <= 0) {
                baseFillFragment.requireActivity().alert(BaseFillFragmentDataObserver2Alert(baseFillFragment)).show()
            }
        } else if (baseFillFragment.fruitList && baseFillFragment.mTypeData?.id == 11L) {
            if (baseFillFragment.upCountryAmount ?: 0 <= 0) {
                baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
                baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.isEnabled=false
            }
        }
    }
}

/*
 * Stores freshly loaded ServicePromotionData on the fragment and derives fruitList from it with
 * the same lookup as the result observer. When the mTypeData id is 11 and fruitList is true, an
 * already checked speed tab is locked together with the _big_deal_layout checkbox. The code and
 * msg arguments are ignored.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.biz.speed.ServicePromotionData
import com.velmebex.widget.speed.FreightTabLayout

import com.velmebex.express.ph.R

internal class BaseFillFragmentDataObserver3Result(private val baseFillFragment: BaseFillFragment) :
    (Int, String, ServicePromotionData) -> Unit {

    override fun invoke(code: Int, msg: String, data: ServicePromotionData) {
        // This must be assigned first, because the lookup below reads it back from the fragment.
        baseFillFragment.mServicePromotionData = data
        baseFillFragment.fruitList =
            baseFillFragment.mServicePromotionData?.strategy_list?.filter { it.strategy_name == "speed" }
                ?.getOrNull(0)?.factor_list?.filter { it.factor == 11f }?.getOrNull(0)?.force_speed ?: false

        if (baseFillFragment.mTypeData?.id == 11L && baseFillFragment.fruitList) {
            // An unchecked speed tab is left enabled here.
            if (baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).isChecked()) {
                baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).mCheckBox.isEnabled = false
                baseFillFragment.requireView().findViewById<FreightTabLayout>(R.id._big_deal_layout).mCheckBox.isEnabled = false
            }
        }
    }
}

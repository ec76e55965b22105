/*
 * Records the settlement type the user picked on the fragment and shows its message text in the
 * type tab, replacing the default that MaterialCategoryHandler set.
 */
package com.velmebex.common.call

import com.velmebex.express.deliver.SettlementType
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.express.ph.R

internal class SettlementSelectListener(val fragment: CallCourierFragment) : (SettlementType) -> Unit {
    override fun invoke(data: SettlementType) {
        with(fragment) {
            mSettlementType = data
            view!!.findViewById<UserTabView>(R.id._cdc_type).tvMiddle.text = mSettlementType?.message_text
        }
    }
}

/*
 * Stores the chosen settlement type on the fragment and shows its message text in the settlement
 * tab's middle label. It then asks the fragment to recalculate the price fee.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.deliver.SettlementType
import com.velmebex.express.ph.R
import com.velmebex.widget.tabview.UserTabView

internal class SettlementTypeHandler(private val fragment: FillFragment) : (SettlementType) -> Unit {
    override fun invoke(settlementType: SettlementType) {
        fragment.mSettlementType = settlementType
        fragment.requireView().findViewById<UserTabView>(R.id._cdc_type).tvMiddle.text = fragment.mSettlementType?.message_text
        fragment.getPriceFee()
    }
}

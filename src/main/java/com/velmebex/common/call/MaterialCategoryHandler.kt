/*
 * Stores the settlement types from a material category result, selects the first as the default
 * and shows its text in the type tab; code and message are not read.
 */
package com.velmebex.common.call

import com.velmebex.express.deliver.MaterialCategory
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.express.ph.R

internal class MaterialCategoryHandler(val fragment: CallCourierFragment) : (Int, String, MaterialCategory) -> Unit {
    override fun invoke(code: Int, message: String, result: MaterialCategory) {
        with(fragment) {
            mSettlementTypeList = result.settlement_type
            mSettlementType = mSettlementTypeList?.first()
            view!!.findViewById<UserTabView>(R.id._cdc_type).tvMiddle.text = mSettlementType?.message_text
        }
    }
}

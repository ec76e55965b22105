/*
 * Copies the user's service choices from a promotion picker onto the fill form. Each flag has
 * three states: null leaves the matching view alone, while true or false sets it. If no flag is
 * true, only a toast is shown and nothing on the form changes.
 */
package com.velmebex.enterpriseuser.fill

import com.velmebex.express.freight.FreightFragment
import com.velmebex.express.freight.InsuranceLayout
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout
import toast.ToastUtils

internal class PromotionSelectionCallback(
    private val freightFragment: FreightFragment,
    private val fillFragment: BaseFillFragment
) : (Boolean?, Boolean?, Boolean?, Boolean?) -> Unit {
    override fun invoke(
        isAddInsurance: Boolean?,
        isExpress: Boolean?,
        isTransport: Boolean?,
        isFruitPackage: Boolean?
    ) {
        // 未选择任何服务时提示用户，否则同步各项的勾选状态
        if (isAddInsurance != true && isExpress != true && isTransport != true && isFruitPackage != true) {
            ToastUtils.userToast(freightFragment, freightFragment.getString(R.string.please_select_purchase_service))
        } else {
            // requireView throws if the fragment has no view, so this callback must run while the
            // fill fragment's view exists.
            if (isExpress != null) {
                fillFragment.requireView().findViewById<FreightTabLayout>(R.id._freight_layout).check = isExpress
            }
            // The speed tab is skipped while bulkyEnterEnabled is set, even when isTransport is
            // given.
            if (isTransport != null && !fillFragment.bulkyEnterEnabled) {
                fillFragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).check = isTransport
            }
            // Insurance is only ever switched on, by simulating a click on its layout; false or
            // null leaves it as it is. For example, (false, true, null, null) passes the check
            // above and only checks the express tab.
            if (isAddInsurance == true) {
                fillFragment.requireView().findViewById<InsuranceLayout>(R.id._insurance_layout).callOnClick()
            }
            // Like the other tabs, a non-null isFruitPackage syncs the packaging tab's checked state.
            if (isFruitPackage != null) {
                fillFragment.requireView().findViewById<FreightTabLayout>(R.id._packaging_insurance_layout).check = isFruitPackage
            }
        }
    }
}

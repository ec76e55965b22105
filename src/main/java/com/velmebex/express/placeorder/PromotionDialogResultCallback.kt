package com.velmebex.express.placeorder

import com.velmebex.express.ph.R
import com.velmebex.express.placeorder.view.PromotionDialog
import com.velmebex.widget.services.ServicesTabLayout
import toast.ToastUtils

class PromotionDialogResultCallback(
    private val dialog: PromotionDialog,
    private val serviceFragment: ServiceAndChargeFragment
) : (Boolean?, Boolean?, Boolean?) -> Unit {
    /**
     * Each true argument ticks one tab: p1 insured, p2 freight insurance, p3 OPD.
     */
    override fun invoke(p1: Boolean?, p2: Boolean?, p3: Boolean?) {
        // Null counts as not chosen. With nothing chosen, no tab is ticked and the user is asked
        // to pick one.
        if (p1 == true || p2 == true || p3 == true) {
            if (p1 == true) {
                val insured = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.serviceInsured)
                insured.setCheck(true)
            }
            if (p2 == true) {
                val fi = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.freightInsurance)
                fi.setCheck(true)
            }
            if (p3 == true) {
                val opd = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.opdInsurance)
                opd.setCheck(true)
            }
        } else {
            ToastUtils.userToast(dialog, dialog.getString(R.string.please_select_purchase_service))
        }
    }
}

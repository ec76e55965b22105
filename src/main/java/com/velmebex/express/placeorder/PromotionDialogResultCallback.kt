/*
 * Handles the promotion dialog's result. Each argument that is exactly true ticks its matching
 * service tab on the service fragment's view. If none is true, the dialog shows a toast asking the
 * user to pick a service.
 */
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
     * Each true argument ticks one tab: isOrderInsure insured, isFreightInsure freight insurance, isOpdInsure OPD.
     */
    override fun invoke(isOrderInsure: Boolean?, isFreightInsure: Boolean?, isOpdInsure: Boolean?) {
        // Null counts as false, so (true, null, false) ticks only the insured tab and shows no
        // toast.
        if (isOrderInsure == true || isFreightInsure == true || isOpdInsure == true) {
            if (isOrderInsure == true) {
                // requireView throws if the fragment has no view, so this callback must run while
                // that view exists.
                val insured = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.serviceInsured)
                insured.setCheck(true)
            }
            if (isFreightInsure == true) {
                val fi = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.freightInsurance)
                fi.setCheck(true)
            }
            if (isOpdInsure == true) {
                val opd = serviceFragment.requireView()
                    .findViewById<ServicesTabLayout>(R.id.opdInsurance)
                opd.setCheck(true)
            }
        } else {
            // The toast is raised with the dialog and its string lookup, not with the fragment.
            ToastUtils.userToast(dialog, dialog.getString(R.string.please_select_purchase_service))
        }
    }
}

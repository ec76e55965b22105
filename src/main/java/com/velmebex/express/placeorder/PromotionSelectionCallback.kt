/*
 * Applies the three insurance choices from a PromotionDialog by checking the matching service tabs
 * in the print-order fragment's view. A null or false flag counts as not selected, and when no
 * flag is true the dialog shows a toast instead.
 */
package com.velmebex.express.placeorder

import com.velmebex.express.placeorder.view.PromotionDialog
import com.velmebex.express.ph.R
import com.velmebex.widget.services.ServicesTabLayout

import toast.userToast

internal class PromotionSelectionCallback(
    private val promotionDialog: PromotionDialog,
    private val printOrderFragment: PrintOrderServiceFragment
) : (Boolean?, Boolean?, Boolean?) -> Unit {
    override fun invoke(
        isOrderInsure: Boolean?,
        isFreightInsure: Boolean?,
        isOpdInsure: Boolean?
    ) {
        // 未選擇任何服務
        if (isOrderInsure != true && isFreightInsure != true && isOpdInsure != true) {
            promotionDialog.userToast(promotionDialog.getString(R.string.please_select_purchase_service))
        } else {
            // Order and freight insurance are checked only when express_category is not 5, and a
            // null printOrderData also passes this test.
            if (isOrderInsure == true && printOrderFragment.printOrderData?.express_category != 5) {
                // requireView throws if the fragment currently has no view.
                printOrderFragment.requireView().findViewById<ServicesTabLayout>(R.id.serviceInsured).setCheck(true)
            }

            if (isFreightInsure == true && printOrderFragment.printOrderData?.express_category != 5) {
                printOrderFragment.requireView().findViewById<ServicesTabLayout>(R.id.freightInsurance).setCheck(true)
            }

            // OPD insurance is checked regardless of express_category.
            if (isOpdInsure == true) {
                printOrderFragment.requireView().findViewById<ServicesTabLayout>(R.id.opdInsurance).setCheck(true)
            }
        }
    }
}

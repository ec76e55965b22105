/*
 * Handles the relations response: it stores every relation and keeps those whose expressCategory
 * matches the selected rate batch. When any match, it opens a NewCdcDialog seeded with the first
 * match's settlement type. Choosing a settlement writes it to the fragment, the paymentType label
 * and placeOrder, then recomputes services and price. The dialog's other callback opens the
 * standard price screen.
 */
package com.velmebex.express.placeorder

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.velmebex.common.activity.home.CheckPriceActivity
import com.velmebex.common.estimate.StandardPriceFragment
import com.velmebex.express.R
import com.velmebex.express.operation.NewCdcDialog
import com.velmebex.widget.tabview.UserTabView
import org.jetbrains.anko.internals.AnkoInternals

class RelationObserver(private val fragment: ServiceAndChargeFragment) :
    (Int, String, List<Relation>) -> Unit {
    override fun invoke(code: Int, message: String, values: List<Relation>) {
        fragment.relations = values
        val relations = arrayListOf<Relation>()
        values.forEach {
            // rateBatch must already be set; the !! throws otherwise.
            if (it.expressCategory == fragment.rateBatch!!.express_category) {
                relations.add(it)
            }
        }

        // With no matching relation no dialog opens, though fragment.relations was still replaced
        // above.
        if (relations.isEmpty()) return

        NewCdcDialog(
            fragment._mActivity,
            relations[0].settlementType,
            fragment.settlementType,
            {
                fragment.settlementType = it
                fragment.requireView().findViewById<UserTabView>(R.id.paymentType).tvMiddle.text =
                    it.settlementTypeText
                fragment.placeOrder?.settlement_type = it.settlementType
                fragment.placeOrder?.settlement_type_text = it.settlementTypeText
                // settlement type 2 drops the fruit material and any insurance
                if (fragment.placeOrder?.settlement_type == 2) {
                    fragment.placeOrder?.fruit_material_category = null
                    fragment.placeOrder?.fruit_material_price = 0
                    fragment.placeOrder?.fruit_material_name = null
                    fragment.requireView().findViewById<ConstraintLayout>(R.id.fruit_box).visibility = View.GONE
                    fragment.fruitMaterial = null
                    // opdInsuranceChanged is only flagged when some insurance was actually on.
                    if (fragment.placeOrder?.insured == true || fragment.placeOrder?.opd_insure_enabled == true) {
                        fragment.opdInsuranceChanged = true
                        fragment.placeOrder?.opd_insure_enabled = false
                        fragment.placeOrder?.insured = false
                        fragment.placeOrder?.insure_amount = 0
                        fragment.placeOrder?.insure_declare_value = 0L
                    }
                }
                // Both calls run after placeOrder is updated, so they see the new settlement and
                // the cleared fields; placeOrder must be non-null here.
                fragment.resolveService(fragment.placeOrder!!)
                fragment.getPriceFee()
            },
            {
                // Launches CheckPriceActivity, passing the StandardPriceFragment class name under
                // "fragment_class_name".
                AnkoInternals.internalStartActivity(
                    fragment.requireActivity(),
                    CheckPriceActivity::class.java,
                    arrayOf<Pair<String, Any?>>("fragment_class_name" to StandardPriceFragment::class.java.canonicalName)
                )
            })
    }
}

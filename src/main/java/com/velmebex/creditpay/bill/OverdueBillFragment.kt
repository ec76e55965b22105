/*
 * Shows an overdue bill handed in through the fragment's arguments. It displays a summary of
 * amounts, a details panel that opens and closes, and a list of bill groups whose items open a
 * month bill screen. newInstance stores the bill under OVERDUE_BILL_KEY, and onViewPrepared reads
 * it back, wires the click handlers and picks either the real-data view or the empty view.
 * initData runs only when the bill has at least one group. Every navigation starts
 * CreditPayShellActivity with the target fragment's canonical class name and a params bundle.
 */
package com.velmebex.creditpay.bill

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.adapter.OverdueBillAdapter
import com.velmebex.creditpay.bill.bill.data.OverdueBill
import com.velmebex.creditpay.bill.bill.data.OverdueBillItems
import com.velmebex.creditpay.dialog.OverdueDialog
import com.velmebex.creditpay.repayment.RepaymentFragment
import com.velmebex.creditpay.repayment.record.InstalmentRecordFragment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class OverdueBillFragment : HiltBillFragment() {

    private val viewModel by viewModels<CreditBillViewModel>()

    /**
     * Stays null until onViewPrepared assigns it from the arguments; initData and the click
     * handlers read it after that.
     */
    private var bill: OverdueBill? = null
    /**
     * Assigned only inside initData, so it is set only when the bill has groups.
     */
    private lateinit var billAdapter: OverdueBillAdapter


    /**
     * Fills the summary text views and the list from bill; does nothing while bill is null.
     */
    @SuppressLint("SetTextI18n")
    private fun initData() {
        bill?.let {
            requireView().findViewById<TextView>(R.id._overdue_amount).text =
                MoneyFormatter.getMoneyText(it.payableSurplusTotal)
            // The label is the include_overdue_fee string with the formatted penalty total
            // appended through the trailing %s.
            requireView().findViewById<TextView>(R.id._overdue_amount_explain).text = String.format(
                resources.getString(R.string.include_overdue_fee) + "%s",
                MoneyFormatter.getMoneyText(it.penaltySurplusTotal)
            )
            requireView().findViewById<TextView>(R.id._overdue_explain).text =
                String.format(resources.getString(R.string.overdue_bill_tips), it.overdueDays)
            // Counts items across all groups; groups holding 2 and 3 items show "5" followed by
            // the bill_count string.
            var totalCount = 0
            it.overdueBillGroups.forEach {
                it.overdueBillItems.forEach {
                    totalCount++
                }
            }
            requireView().findViewById<TextView>(R.id._overdue_bill_count).text =
                totalCount.toString() + resources.getString(R.string.bill_count)
            requireView().findViewById<TextView>(R.id._tv_overdue_bill_amount).text =
                MoneyFormatter.getMoneyText(it.payableTotal)
            requireView().findViewById<TextView>(R.id._tv_repaid_bill_amount_overdue).text =
                MoneyFormatter.getMoneyText(it.paidTotal)
            requireView().findViewById<TextView>(R.id._tv_installed_bill_amount_overdue).text =
                MoneyFormatter.getMoneyText(it.instalmentTotal)

            // Tapping an item opens MonthBillFragment in the shell activity, with that item's
            // billId in the params bundle.
            billAdapter = OverdueBillAdapter(object : OverdueBillAdapter.OverdueBillListener {
                override fun billData(item: OverdueBillItems) {
                    val bundle = Bundle()
                    bundle.putString("billId", item.billId)
                    AnkoInternals.internalStartActivity(
                        requireActivity(), CreditPayShellActivity::class.java,
                        arrayOf<Pair<String, Any?>>(
                            "fragment_class_name" to
                                    MonthBillFragment::class.java.canonicalName, "params" to bundle
                        )
                    )
                }
            })
            requireView().findViewById<RecyclerView>(R.id.rv_overdue).adapter = billAdapter
            // The adapter receives the grouped list, not the flattened items counted above.
            billAdapter.updateData(it.overdueBillGroups)
        }

    }


    override fun getLayoutRes(): Int {
        return R.layout.fragment_overdue_bill_layout

    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_myBillOverdue")
        // Reads back the bill that newInstance stored under OVERDUE_BILL_KEY.
        bill = requireArguments().getSerializable(OVERDUE_BILL_KEY) as OverdueBill
        // The repay button opens RepaymentFragment with an empty params bundle.
        requireView().findViewById<Button>(R.id._overdue_button).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillOverdue_repay")
            AnkoInternals.internalStartActivity(
                requireActivity(), CreditPayShellActivity::class.java,
                arrayOf<Pair<String, Any?>>("fragment_class_name" to RepaymentFragment::class.java.canonicalName,"params" to Bundle())
            )
        }
        // Toggles the details panel. The arrow icon is chosen from the panel's visibility before
        // that visibility flips below: a visible panel gets icon_bill_down as it closes, and a
        // hidden one gets icon_bill_up as it opens. Reversing these steps would invert the icon.
        requireView().findViewById<ConstraintLayout>(R.id.layout_overdue_details).clickWithTrigger {
            requireView().findViewById<TextView>(R.id._overdue_details)
                    .setCompoundDrawablesWithIntrinsicBounds(
                            0, 0, if (requireView().findViewById<ConstraintLayout>(R.id._cl_overdue_bill).visibility == View.VISIBLE)
                        R.drawable.icon_bill_down else R.drawable.icon_bill_up, 0
                    )
            // The label flips by comparing the current text with the details string, so a label
            // showing details becomes collapse, and any other text becomes details.
            requireView().findViewById<TextView>(R.id._overdue_details).text =
                resources.getString(
                    if (requireView().findViewById<TextView>(R.id._overdue_details).text.toString()
                                    == resources.getString(R.string.details))
                        R.string.collapse else R.string.details
                )
            requireView().findViewById<ConstraintLayout>(R.id._cl_overdue_bill).visibility =
                if (requireView().findViewById<ConstraintLayout>(R.id._cl_overdue_bill).visibility == View.VISIBLE)
                    View.GONE else View.VISIBLE
        }
        // Tapping the repaid amount opens InstalmentRecordFragment with queryType "3" in its
        // params.
        requireView().findViewById<TextView>(R.id._tv_repaid_bill_amount_overdue).clickWithTrigger {
            AnkoInternals.internalStartActivity(
                    requireActivity(), CreditPayShellActivity::class.java,
                    arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to InstalmentRecordFragment::class.java.canonicalName,
                    "params" to Bundle().apply { putString("queryType", "3") }))
        }
        requireView().findViewById<TextView>(R.id._overdue_amount_explain).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillOverdue_fee")
            // Opens OverdueDialog with the penalty rate passed through MoneyFormatter.mul; bill!!
            // relies on the assignment made earlier in this method.
            OverdueDialog(_mActivity, MoneyFormatter.mul(bill!!.penaltyRate))
        }
        // A bill with no groups shows only the empty view, and initData and the adapter are then
        // never set up.
        if (bill!!.overdueBillGroups.isNotEmpty()) {
            requireView().findViewById<ConstraintLayout>(R.id._overdue_view_real_data).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id._overdue_view_empty_data).visibility =
                View.GONE
            initData()
        } else {
            requireView().findViewById<View>(R.id._overdue_view_empty_data).visibility =
                View.VISIBLE
            requireView().findViewById<ConstraintLayout>(R.id._overdue_view_real_data).visibility =
                View.GONE
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()

    }

    companion object {
        const val OVERDUE_BILL_KEY = "overdueBill"
        /**
         * Wraps the given bill, null by default, in the arguments bundle that onViewPrepared
         * reads.
         */
        fun newInstance(overdueBill: OverdueBill? = null) = OverdueBillFragment().apply {
            arguments = Bundle().apply {
                putSerializable(OVERDUE_BILL_KEY, overdueBill)
            }
        }
    }

}

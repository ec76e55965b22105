/*
 * Shows one credit bill received through fragment arguments and sends the user from it to
 * repayment, instalment and detail screens. onViewPrepared reads the serialized BillData into
 * billData, wires the click handlers, then either shows the empty state or calls initData.
 * initData fills the summary text, picks status badges and action buttons from
 * billViewStatus.code, and finally binds the two lists. Each navigation starts
 * CreditPayShellActivity with the target fragment's canonical class name and a params Bundle. The
 * helpers that fill the screen read the shared billData field and look views up with
 * requireView(), so they must run while the view exists.
 */
package com.velmebex.creditpay.bill

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.adapter.ConsumeDetailGroupAdapter
import com.velmebex.creditpay.bill.adapter.InstalmentDetailAdapter
import com.velmebex.creditpay.bill.bill.data.BillData
import com.velmebex.creditpay.bill.bill.data.BillDetail
import com.velmebex.creditpay.bill.bill.data.Instalment
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.dialog.PaySourceDialog
import com.velmebex.creditpay.repayment.RepaymentCode711Fragment
import com.velmebex.creditpay.repayment.RepaymentCodeFragment
import com.velmebex.creditpay.repayment.instalment.InstalmentCreditFragment
import com.velmebex.creditpay.repayment.instalment.InstalmentDetailFragment
import com.velmebex.creditpay.repayment.record.InstalmentRecordFragment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.support.v4.startActivity

/**
 * Hilt-injected screen for a single bill; the layout id comes from getLayoutRes and all view setup
 * in this class starts in onViewPrepared.
 */
@AndroidEntryPoint
class CreditBillFragment : HiltCreditBillFragment() {

    private val viewModel: CreditBillViewModel by viewModels()
    /**
     * Shared by every helper below; onViewPrepared overwrites it from the arguments before any
     * helper runs, so a value assigned earlier from outside is replaced.
     */
    var billData: BillData? = null
    /**
     * Created in setupLists; being lateinit, reading it before initData has run for a bill with
     * billCount above zero throws.
     */
    private lateinit var mAdapter: ConsumeDetailGroupAdapter
    /**
     * Assigned only when the bill has at least one instalment, so with a null or empty
     * instalmentList this property stays uninitialized and must not be read.
     */
    private lateinit var mInstalmentListAdapter: InstalmentDetailAdapter

    companion object Factory {
        const val BILL_DATA_KEY = "BillData"

        /**
         * Stores the bill as a Serializable under BILL_DATA_KEY; the default null is stored too,
         * and onViewPrepared casts whatever it reads back to a non-null BillData.
         */
        fun newInstance(billData: BillData? = null): CreditBillFragment {
            val args = Bundle().apply {
                putSerializable(BILL_DATA_KEY, billData)
            }

            return CreditBillFragment().apply {
                arguments = args
            }
        }
    }

    /**
     * Writes the bill's amounts, due date, month, count and cycle into the header views, and does
     * nothing when billData is null; the lint check is suppressed because some texts are built by
     * string concatenation.
     */
    @SuppressLint("SetTextI18n")
    private fun showBillSummary() {
        billData?.let { data ->
            requireView().findViewById<TextView>(R.id._tv_bill_amount).text =
                MoneyFormatter.getMoneyText(data.payableSurplusTotal)

            requireView().findViewById<TextView>(R.id._tv_due_date).text = String.format(
                resources.getString(R.string.due_date),
                BillMonthFormatter.getDateText(_mActivity, data.lastRepaymentDay)
            )

            requireView().findViewById<TextView>(R.id._tv_specific_bill).text = String.format(
                resources.getString(R.string.month_bills),
                BillMonthFormatter.getMonthText(_mActivity, data.billMonth)
            )

            // The breakdown shows payableTotal, paidTotal and instalmentAmount, while the headline
            // above uses payableSurplusTotal; all of them go through MoneyFormatter.
            requireView().findViewById<TextView>(R.id._tv_specific_bill_amount).text =
                MoneyFormatter.getMoneyText(data.payableTotal)

            requireView().findViewById<TextView>(R.id._tv_repaid_bill_amount).text =
                MoneyFormatter.getMoneyText(data.paidTotal)

            requireView().findViewById<TextView>(R.id._tv_installed_bill_amount).text =
                MoneyFormatter.getMoneyText(data.instalmentAmount)

            // Count and label are joined with no separator, so a billCount of 3 gives "3" directly
            // followed by the bill_count string.
            requireView().findViewById<TextView>(R.id._current_bill_count).text =
                data.billCount.toString() + resources.getString(R.string.bill_count)

            // Both cycle ends are formatted by dateChangeDm and joined with "-" before being
            // placed into the record_period format.
            requireView().findViewById<TextView>(R.id._record_period).text = String.format(
                resources.getString(R.string.record_period),
                DateFormatter.dateChangeDm(data.billingCycleDayStart) + "-" + DateFormatter.dateChangeDm(
                    data.billingCycleDayEnd
                )
            )
        }
    }

    /**
     * Always binds the consumption groups list, and binds the instalment list only when it has
     * entries. The billData!! uses hold because the only caller runs this inside billData?.apply.
     */
    private fun setupLists() {
        mAdapter = ConsumeDetailGroupAdapter(object :
            ConsumeDetailGroupAdapter.BillDetailListener {
            override fun getBillDetail(item: BillDetail) {
                AnalyticsReporter.report("money_click", "flm_myBill_bill")

                // Category code 1 opens the bill detail screen by detailId; code 2 opens the
                // instalment detail screen, passing instalmentId under the "detailId" key with
                // billType 2; any other code does nothing beyond the analytics event.
                when (item.category.code) {
                    1 -> {
                        val bundle = Bundle().apply {
                            putString("detailId", item.detailId)
                        }
                        startActivity<CreditPayShellActivity>(
                            "fragment_class_name" to BillDetailedFragment::class.java.canonicalName,
                            "params" to bundle
                        )
                    }
                    2 -> {
                        val bundle = Bundle().apply {
                            putString("detailId", item.instalmentId)
                            putInt("billType", 2)
                        }

                        startActivity<CreditPayShellActivity>(
                            "fragment_class_name" to InstalmentDetailFragment::class.java.canonicalName,
                            "params" to bundle
                        )
                    }
                }

            }
        })

        requireView().findViewById<RecyclerView>(R.id.rv_consume_details_groups).apply {
            adapter = mAdapter
            mAdapter.updateData(billData!!.consumeDetailGroups)
        }

        // A null or empty instalment list hides the whole cl_instalment_list block instead of
        // binding an empty adapter.
        if (!billData!!.instalmentList.isNullOrEmpty()) {
            mInstalmentListAdapter = InstalmentDetailAdapter().apply {
                setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Instalment> {
                    // Instalment rows open the same detail screen as category 2 groups, but take
                    // the id from the row's own detailId.
                    override fun onItemClick(item: Instalment, position: Int) {
                        val bundle = Bundle().apply {
                            putString("detailId", item.detailId)
                            putInt("billType", 2)
                        }

                        startActivity<CreditPayShellActivity>(
                            "fragment_class_name" to InstalmentDetailFragment::class.java.canonicalName,
                            "params" to bundle
                        )
                    }
                })
            }

            requireView().findViewById<RecyclerView>(R.id.rv_instalment_list).apply {
                adapter = mInstalmentListAdapter
                mInstalmentListAdapter.updateData(billData!!.instalmentList)
            }
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.cl_instalment_list).visibility =
                View.GONE
        }
    }

    /**
     * Posting the scroll to the view's queue delays it until the current click handling has
     * finished, so it runs after the section's visibility has been changed.
     */
    private fun scheduleScrollToTop() {
        requireView().post { scrollToTop(this) }
    }

    /**
     * Uses the nullable view, so if the view is gone by the time the posted runnable runs, the
     * scroll is skipped.
     */
    private fun scrollToTop(fragment: CreditBillFragment) {
        fragment.view?.findViewById<NestedScrollView>(R.id._sv_bill_content)
            ?.scrollTo(0, 0)
    }

    /**
     * Order matters here: summary text first, then the status-specific views, then setupLists.
     * With a null billData none of it runs.
     */
    private fun initData() {
        billData?.apply {
            showBillSummary()

            // Each handled code shows exactly one of the three status badges; codes without a
            // branch leave the badges and buttons as the layout defines them.
            when (billViewStatus.code) {
                // Only this state shows _tv_bill_status, filled from billViewStatus.description,
                // and it hides both the repay-now and the instalment buttons.
                2 -> {
                    AnalyticsReporter.report("money_view", "flm_myBillPending")

                    requireView().findViewById<View>(R.id._bill_status_pay_ing).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id._bill_status_payoff).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._bill_status_period).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._tv_bill_status).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._tv_bill_status).text =
                        billViewStatus.description

                    requireView().findViewById<ConstraintLayout>(R.id._cl_credit_btn_payment).visibility =
                        View.VISIBLE
                    // Prepay shows only while something is still owed: a payableSurplusTotal of 0
                    // or below hides it, while 120 shows it.
                    requireView().findViewById<TextView>(R.id._btn_prepay).visibility =
                        if (payableSurplusTotal <= 0) View.GONE else View.VISIBLE
                    requireView().findViewById<TextView>(R.id._btn_repayment_now).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._btn_installment).visibility =
                        View.GONE
                }

                //3 是待还款
                3 -> {
                    AnalyticsReporter.report("money_view", "flm_myBillDue")

                    requireView().findViewById<View>(R.id._bill_status_pay_ing).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id._bill_status_payoff).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._bill_status_period).visibility =
                        View.GONE
                    requireView().findViewById<TextView>(R.id._tv_bill_status).visibility =
                        View.GONE

                    requireView().findViewById<ConstraintLayout>(R.id._cl_credit_btn_payment).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id._btn_prepay).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id._btn_repayment_now).visibility =
                        View.VISIBLE
                    // The instalment button appears only when showInstalmentButton is exactly 1;
                    // values such as 0 or 2 hide it.
                    requireView().findViewById<TextView>(R.id._btn_installment).visibility =
                        if (showInstalmentButton != 1) View.GONE else View.VISIBLE
                }

                //4 是已分期
                4 -> {
                    AnalyticsReporter.report("money_view", "flm_myBillInstalled")

                    requireView().findViewById<View>(R.id._bill_status_pay_ing).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._bill_status_payoff).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._bill_status_period).visibility =
                        View.VISIBLE

                    // Installed and paid-off bills hide the whole payment button bar, so none of
                    // the three action buttons can be reached.
                    requireView().findViewById<ConstraintLayout>(R.id._cl_credit_btn_payment).visibility =
                        View.GONE
                }

                //6 是已结清
                6 -> {
                    AnalyticsReporter.report("money_view", "flm_myBillPayoff")

                    requireView().findViewById<View>(R.id._bill_status_pay_ing).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id._bill_status_payoff).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id._bill_status_period).visibility =
                        View.GONE

                    requireView().findViewById<ConstraintLayout>(R.id._cl_credit_btn_payment).visibility =
                        View.GONE
                }
            }

            setupLists()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_bill_layout
    }

    /**
     * Click handlers are attached before the empty check, so they exist even when the bill has no
     * entries; which ones the user can reach depends on the visibility set in initData.
     */
    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        billData = requireArguments().getSerializable(BILL_DATA_KEY) as BillData

        requireView().findViewById<TextView>(R.id._btn_prepay).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillPending_prepay")

            // PaySourceDialog hands back the chosen source as an Int: 0 opens
            // RepaymentCodeFragment and any other value opens RepaymentCode711Fragment. Both
            // receive the bill id with billType 1 and over_due_flag "0".
            PaySourceDialog(_mActivity, {
                val bundle = Bundle().apply {
                    putString("over_due_flag", "0")
                    putString("billId", billData!!.billId)
                    putInt("billType", 1)
                }

                startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to if (it == 0) RepaymentCodeFragment::class.java.canonicalName
                    else RepaymentCode711Fragment::class.java.canonicalName,
                    "params" to bundle
                )
            })
        }

        requireView().findViewById<TextView>(R.id._btn_repayment_now).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillDue_repay")

            // Same flow as the prepay button; only the analytics event differs.
            PaySourceDialog(_mActivity, {
                val bundle = Bundle().apply {
                    putString("over_due_flag", "0")
                    putString("billId", billData!!.billId)
                    putInt("billType", 1)
                }

                startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to if (it == 0) RepaymentCodeFragment::class.java.canonicalName
                    else RepaymentCode711Fragment::class.java.canonicalName,
                    "params" to bundle
                )
            })
        }

        // Passes the bill id to the instalment setup screen under the key "bill_id".
        requireView().findViewById<TextView>(R.id._btn_installment).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBillDue_install")

            val bundle = Bundle().apply {
                putString("bill_id", billData!!.billId)
            }

            startActivity<CreditPayShellActivity>(
                "fragment_class_name" to InstalmentCreditFragment::class.java.canonicalName,
                "params" to bundle
            )
        }

        // Toggles the itemized section. The event, icon and label are all chosen from the state
        // before the toggle: when _cl_specific_bill is visible, the collapse event is sent, the
        // icon becomes icon_bill_down and the section is then hidden; when it is gone, the reverse
        // happens.
        requireView().findViewById<ConstraintLayout>(R.id._layout_collapse).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                if (requireView().findViewById<ConstraintLayout>(R.id._cl_specific_bill).visibility == View.GONE) "flm_myBill_detail" else "flm_myBill_detail_collapse"
            )

            requireView().findViewById<TextView>(R.id._tv_collapse).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, if (requireView().findViewById<ConstraintLayout>(R.id._cl_specific_bill).visibility == View.VISIBLE) R.drawable.icon_bill_down else R.drawable.icon_bill_up, 0
            )
            // The label flips by its text: if it currently reads the details string it becomes
            // collapse, otherwise it becomes details.
            requireView().findViewById<TextView>(R.id._tv_collapse).text =
                resources.getString(
                    if (requireView().findViewById<TextView>(R.id._tv_collapse).text.toString()
                            .equals(resources.getString(R.string.details))
                    ) R.string.collapse else R.string.details
                )
            requireView().findViewById<ConstraintLayout>(R.id._cl_specific_bill).apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            scheduleScrollToTop()
        }

        // Tapping the bill total toggles the same section and label as the collapse row.
        requireView().findViewById<TextView>(R.id._tv_specific_bill_amount).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBill_detail_all")

            requireView().findViewById<TextView>(R.id._tv_collapse).text =
                resources.getString(
                    if (requireView().findViewById<TextView>(R.id._tv_collapse).text.toString()
                            .equals(resources.getString(R.string.details))
                    ) R.string.collapse else R.string.details
                )
            requireView().findViewById<ConstraintLayout>(R.id._cl_specific_bill).apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            scheduleScrollToTop()
        }

        // Opens the payment records for this bill, queried by billId with queryType "1".
        requireView().findViewById<TextView>(R.id._tv_repaid_bill_amount).clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBill_detail_paid")

            val bundle = Bundle().apply {
                putString("queryId", billData!!.billId)
                putString("queryType", "1")
            }

            startActivity<CreditPayShellActivity>(
                "fragment_class_name" to InstalmentRecordFragment::class.java.canonicalName,
                "params" to bundle
            )
        }

        // A billCount above zero shows the real content and fills it through initData. Zero or
        // less shows only the empty view with the no_bills text, and neither the summary nor the
        // lists are filled.
        if (billData!!.billCount > 0) {
            requireView().findViewById<ConstraintLayout>(R.id.view_real_data).visibility =
                View.VISIBLE
            requireView().findViewById<View>(R.id.view_empty_data).visibility =
                View.GONE

            initData()
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.view_real_data).visibility =
                View.GONE
            requireView().findViewById<View>(R.id.view_empty_data).visibility =
                View.VISIBLE
            requireView().findViewById<TextView>(R.id._tv_credit_empty).text =
                resources.getString(R.string.no_bills)
        }
    }
}

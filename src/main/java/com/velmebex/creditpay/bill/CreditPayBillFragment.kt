/*
 * Shows the user's bills as tabs in a view pager and reloads them on every resume. Each onResume
 * asks the view model for bill data. The observer registered in onViewPrepared then refills the
 * shared title and fragment lists, installs a new pager adapter and links it to the tab layout.
 * The title bar's back button finishes the host activity, and its right action opens the bill
 * history screen in CreditPayShellActivity.
 */
package com.velmebex.creditpay.bill

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.adapter.BillDetailPagerAdapter
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_credipay_bill.*
import com.velmebex.creditpay.R
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
class CreditPayBillFragment : HiltCreditPayBillFragment() {
    private val viewModel by viewModels<CreditBillViewModel>()
    val titleList = arrayListOf<String>()
    var fragmentList = arrayListOf<Fragment>()

    override fun getLayoutRes() = R.layout.fragment_credipay_bill

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Because the load runs in onResume, coming back from the history screen fetches the bills
        // again and rebuilds the tabs.
        initData()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_myBill")

        credit_bill_titleBar.back.setOnClickListener {
            onBackClick(it)
        }

        credit_bill_titleBar.tvRight.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_myBill_history")
            // The shell activity receives the history fragment's canonical class name and an empty
            // Bundle as its params.
            AnkoInternals.internalStartActivity(
                requireActivity(), CreditPayShellActivity::class.java,
                arrayOf<Pair<String, Any?>>(
                    "fragment_class_name" to HistoryCreditBillFragment::class.java.canonicalName,
                    "params" to Bundle()
                )
            )
        }

        viewModel.myBillLiveDataValue().observe(this, EventObserver {
            it.onSuccess { _, _, result ->
                fragmentList.clear()
                titleList.clear()
                // hasOverdue == 1: an overdue tab followed by a tab for the first bill only
                when (result.hasOverdue) {
                    // Each bill gets one tab, in list order. Its title uses the due-in-month
                    // format when repaymentFlag is 1 and the pending format otherwise, filled with
                    // the formatted bill month.
                    0 -> {
                        result.billList.forEach {
                            titleList.add(String.format(if (it.repaymentFlag == 1) resources.getString(R.string.due_in_month_title) else resources.getString(R.string.pending_in_month_title),
                                BillMonthFormatter.getMonthText(_mActivity, it.billMonth)))
                            fragmentList.add(CreditBillFragment.newInstance(it))
                        }
                    }
                    // Titles and fragments are added in the same order, so index i of each list
                    // belongs to the same tab. Indexing billList[0] requires a non-empty list, and
                    // any hasOverdue value other than 0 or 1 leaves the pager with no tabs.
                    1 -> {
                        titleList.add(getString(R.string.overdue_bills_title))
                        titleList.add(String.format(if (result.billList[0].repaymentFlag == 1) resources.getString(R.string.due_in_month_title) else resources.getString(R.string.pending_in_month_title),
                            BillMonthFormatter.getMonthText(_mActivity, result.billList[0].billMonth)))
                        fragmentList.add(OverdueBillFragment.newInstance(result.overdueBill))
                        fragmentList.add(CreditBillFragment.newInstance(result.billList[0]))
                    }

                }
                credit_bill_vp.adapter = createPagerAdapter(fragmentList, titleList)
                // Passing false for autoRefresh means the tabs take their titles from the adapter
                // now and do not follow later adapter changes.
                credit_bill_tb.setupWithViewPager(credit_bill_vp, false)
            }
        })
    }

    private fun createPagerAdapter(fragmentList: List<Fragment>, titleList: List<String>) = BillDetailPagerAdapter(fragmentList, titleList, childFragmentManager)


    private fun onBackClick(v: View) {
        AnalyticsReporter.report("money_click", "flm_myBill_back")
        // Back closes the whole host activity rather than popping this fragment.
        _mActivity.finish()
    }

    private fun initData() {
        viewModel.getMyBill()
    }

}

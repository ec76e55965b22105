/*
 * Shows one instalment's details. It reads detailId and billType from the arguments and asks
 * InstalmentViewModel to load that instalment. On success, addData stores the result and fills in
 * the balance, the fee explanation, the date, the source label and the list of periods. Each
 * button opens another fragment inside CreditPayShellActivity by passing a fragment class name and
 * a params bundle. Pay-off first calls RepaymentViewModel for early repayment and opens the
 * repayment screen only when that call succeeds.
 */
package com.velmebex.creditpay.repayment.instalment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import app.instalment.InstalmentDetailAdapter
import app.result.onSuccess
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.BillDetailedFragment
import com.velmebex.creditpay.bill.MonthBillFragment
import com.velmebex.creditpay.repayment.RepaymentViewModel
import com.velmebex.creditpay.repayment.instalment.instalment.data.InstalmentDetail
import com.velmebex.creditpay.repayment.record.InstalmentRecordFragment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_instalment_detail_layout.*
import org.jetbrains.anko.support.v4.startActivity
import com.velmebex.express.ph.R

@AndroidEntryPoint
class InstalmentDetailFragment : BaseFrameFragment(){

    private val mInstalmentViewModel: InstalmentViewModel by viewModels()

    private val mRepaymentViewModel: RepaymentViewModel by viewModels()

    /**
     * Defaults to 0 when the argument is missing, and is forwarded unchanged to the repayment
     * screen.
     */
    private var billType = 0

    /**
     * Stays null if no arguments are given, but initData asserts it is non-null, so callers must
     * supply it.
     */
    private var detailId: String? = null

    private lateinit var mAdapter: InstalmentDetailAdapter

    override fun getLayoutRes(): Int {
        return R.layout.fragment_instalment_detail_layout
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_installDetail")
        // When arguments is null, both fields keep their defaults.
        arguments?.let {
            detailId = it.getString("detailId", null)
            billType = it.getInt("billType")
        }
        // Only success results are handled here, and addData then sets the detail that the click
        // handlers read.
        mInstalmentViewModel.instalmentDetailLiveDataValue().observe(this, EventObserver {
            it.onSuccess { _, _, data ->
                addData(data)
            }
        })
        // A successful early-repayment check opens InstalmentRepaymentFragment, using the
        // instalment id as its billId and over_due_flag "0".
        mRepaymentViewModel.earlyRepaymentValue().observe(this, EventObserver {
            it.onSuccess { _, _, _ ->
                startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to InstalmentRepaymentFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putString("over_due_flag","0")
                        putString("billId",mInstalmentDetail.instalmentId)
                        putInt("billType",billType)
                    }
                )
            }
        })
        // Listeners are registered before the load starts, so the taps that need the detail check
        // whether it has arrived.
        initListener()
        initData()
    }


    private fun initListener() {
        _id_titleBar.back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_installDetail_back")
            _mActivity.finish()
        }

        _pay_off.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_installDetail_payOff")
            mRepaymentViewModel.getEarlyRepayment(mInstalmentDetail.instalmentId)
        }

        _installment_repayment_record.clickWithTrigger {
            // Ignores taps until addData has stored a detail, since the lateinit field would throw
            // if read before then.
            if (!::mInstalmentDetail.isInitialized) return@clickWithTrigger
            AnalyticsReporter.report("money_click", "flm_installDetail_paid")
            startActivity<CreditPayShellActivity>(
                "fragment_class_name" to InstalmentRecordFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    putString("queryId", mInstalmentDetail.instalmentId)
                    putString("queryType", "2")
                }
            )
        }

        _remaining_principal.clickWithTrigger {
            if (!::mInstalmentDetail.isInitialized) return@clickWithTrigger
            // Source code 1: the instalment was made from a monthly bill
            if (mInstalmentDetail.instalmentSource.code == 1) {
                startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to MonthBillFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putString("billId", mInstalmentDetail.billId)
                    }
                )
            } else {
                // Every source code other than 1 opens the single-transaction bill detail, which
                // is keyed by detailId and tradeNo, not billId.
                startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to BillDetailedFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        putString("detailId", mInstalmentDetail.detailId)
                        putString("tradeNo", mInstalmentDetail.tradeNo)
                    }
                )
            }
        }
    }

    private fun initData() {
        // Throws if no detailId argument was given.
        mInstalmentViewModel.instalmentDetail(detailId!!)
    }

    /**
     * Assigned only in addData, and replaced on each successful load.
     */
    private lateinit var mInstalmentDetail: InstalmentDetail

    @SuppressLint("SetTextI18n")
    private fun addData(instalmentDetail: InstalmentDetail) {
        mInstalmentDetail = instalmentDetail
        // The button shows only when the flag is exactly 1, and any other value hides it.
        _pay_off.visibility = if (instalmentDetail.showRepaymentButton == 1) View.VISIBLE else View.GONE
        _installment_balance.text = MoneyFormatter.getMoneyText(instalmentDetail.payableSurplusTotal)
        // A zero or negative penalty gives an empty string, so the third placeholder of the tips
        // text comes out blank instead of showing a penalty sentence.
        val penalty = if (instalmentDetail.penaltyAmount > 0) {
            java.lang.String.format(
                resources.getString(R.string.instalment_detail_tips2),
                MoneyFormatter.getMoneyText(instalmentDetail.penaltyAmount)
            )
        } else ""
        val explain = java.lang.String.format(
            resources.getString(R.string.instalment_detail_tips),
            MoneyFormatter.getMoneyText(instalmentDetail.payableTotal),
            MoneyFormatter.getMoneyText(instalmentDetail.payableFee), penalty
        )
        _installment_balance_explain.text = explain
        _remaining_principal.text = DateFormatter.dateChangeDmy(instalmentDetail.instalmentDay)
        // For monthly-bill instalments the label is the bill month, taken from the part of
        // instalmentTime before its first space, which drops any time part. Other sources show the
        // subject.
        _remaining_principal_txt.text = if (instalmentDetail.instalmentSource.code == 1) {
            String.format(
                resources.getString(R.string.month_bills), BillMonthFormatter.getYearMonthText(
                    _mActivity, instalmentDetail.instalmentTime.split(" ")[0]
                )
            )
        } else instalmentDetail.subject

        // A new adapter is built on every load, which replaces the list shown from any earlier
        // load.
        mAdapter = InstalmentDetailAdapter()
        rv_record.adapter = mAdapter
        mAdapter.updateData(instalmentDetail.itemList)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}

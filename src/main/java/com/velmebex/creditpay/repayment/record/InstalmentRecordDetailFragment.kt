/*
 * Shows the details of one repayment record. The bill id comes from the fragment arguments, and
 * RecordViewModel loads the detail for it. An observer on the view model's LiveData writes each
 * returned field into the layout's text views and keeps the loaded RecordDetail in mRecordDetail.
 * Later taps on the bill description read that field to open the month bill in
 * CreditPayShellActivity.
 */
package com.velmebex.creditpay.repayment.record

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.velmebex.core.netx.SingleResult
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.MonthBillFragment
import com.velmebex.creditpay.repayment.record.record.data.RecordDetail
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_instalment_record_detail_layout.*
import org.jetbrains.anko.internals.AnkoInternals
import app.result.onSuccess

@AndroidEntryPoint
class InstalmentRecordDetailFragment : BaseViewModelFragment() {
    @JvmField
    var mRecordDetail: RecordDetail? = null
    private var repaymentBillId: String? = null
    private val mRecordViewModel: RecordViewModel by viewModels()

    override fun getLayoutRes(): Int {
        return R.layout.fragment_instalment_record_detail_layout
    }

    /**
     * billId must be non-null: the !! throws NullPointerException when the argument was never
     * supplied.
     */
    private fun initData(billId: String?) {
        mRecordViewModel.repaymentRecordDetail(billId!!)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_repaymentDetail")
        // The id has to be read here, before initData runs further down; without arguments it
        // stays null.
        if (arguments != null) repaymentBillId = arguments!!.getString(ARG_KEY_REPAYMENT_BILL_ID, null)
        mRecordViewModel.repaymentRecordDetailLiveDataValue().observe(this, EventObserver { recordDetailSingleResult: SingleResult<RecordDetail> ->
                recordDetailSingleResult.onSuccess { _, _, result ->
                mRecordDetail = result
                // Method and type are nullable and use safe calls, which leave those views empty;
                // repaymentSource is read without one.
                _repay_amount_finish.text = MoneyFormatter.getMoneyText(result.repaymentAmount)
                _repayment_method.text = result.repaymentMethod?.description
                _repayment_type.text = result.repaymentType?.description
                // The month_bills resource is used as a format pattern, with the localized
                // year-month text of billMonth as its argument.
                _repayment_desc.text = String.format(resources.getString(R.string.month_bills), BillMonthFormatter.getYearMonthText(_mActivity,result.billMonth))
                _repayment_time.text = result.repaymentTime
                _repayment_no.text = result.billNo
                _repayment_source.text = result.repaymentSource.description
            }
        })
        // Back finishes the whole host activity rather than popping this fragment.
        _titleBar.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_repaymentDetail_back")
            _mActivity.finish()
        }

        // The request is started only after the observer above is registered.
        initData(repaymentBillId)
        _repayment_desc.clickWithTrigger {
            val detail = mRecordDetail ?: return@clickWithTrigger
            AnalyticsReporter.report("money_click", "flm_repaymentDetail_bill")
            // Opens the monthly bill inside the credit pay shell activity
            AnkoInternals.internalStartActivity(
                requireActivity(),
                CreditPayShellActivity::class.java,
                arrayOf(
                    "fragment_class_name" to MonthBillFragment::class.java.canonicalName,
                    "params" to Bundle().apply {
                        // mRecordDetail is set only by the success callback above, so a tap
                        // before a detail load has succeeded does nothing.
                        putString("billId", detail.billId)
                    }
                )
            )
        }
    }

    companion object {
        /**
         * Argument key under which callers pass the repayment bill id.
         */
        private const val ARG_KEY_REPAYMENT_BILL_ID = "queryId"
    }
}

package com.velmebex.creditpay.bill

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import app.result.onSuccess
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.bill.adapter.ConsumeDetailGroupAdapter
import com.velmebex.creditpay.bill.adapter.InstalmentDetailAdapter
import com.velmebex.creditpay.bill.bill.data.BillDetail
import com.velmebex.creditpay.bill.bill.data.CreditBillDetail
import com.velmebex.creditpay.bill.bill.data.Instalment
import com.velmebex.creditpay.common.adapter.BaseAdapter
import com.velmebex.creditpay.repayment.instalment.InstalmentDetailFragment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.BillMonthFormatter
import com.velmebex.creditpay.utils.DateFormatter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.titlebar.TitleBar
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.support.v4.startActivity

/**
 * One monthly bill, named by the "billId" argument: what it came to, what was paid and what is
 * left, its overdue penalty, its purchases by day and the instalments billed in it. A purchase or
 * an instalment opens its own detail.
 */
@AndroidEntryPoint
class MonthBillFragment : HiltMonthBillFragment() {

    private val viewModel by viewModels<CreditBillViewModel>()

    override fun getLayoutRes(): Int = R.layout.fragment_month_bill_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_monthBill")
        requireView().findViewById<TitleBar>(R.id._month_titleBar).back.clickWithTrigger { _mActivity.finish() }
        viewModel.billDetailsLiveDataValue().observe(this, EventObserver { result ->
            result.onSuccess { _, _, data -> showBill(data) }
        })
        viewModel.getBillDetails(requireArguments().getString(BILL_ID)!!)
    }

    private fun showBill(bill: CreditBillDetail) {
        fun text(id: Int, value: String) {
            requireView().findViewById<TextView>(id).text = value
        }
        text(R.id._month_bill_title, getString(R.string.month_bills, BillMonthFormatter.getYearMonthText(_mActivity, bill.billMonth)))
        text(R.id._month_bill_status, bill.billViewStatus.description)
        text(R.id._month_bill_amount, MoneyFormatter.getMoneyText(bill.payableSurplusTotal))
        text(R.id._month_due_date, getString(R.string.due_date, BillMonthFormatter.getDateText(_mActivity, bill.lastRepaymentDay)))
        text(R.id._month_record_period, getString(R.string.record_period,
            DateFormatter.dateChangeDm(bill.billingCycleDayStart) + "-" + DateFormatter.dateChangeDm(bill.billingCycleDayEnd)))
        text(R.id._month_payable_total, MoneyFormatter.getMoneyText(bill.payableTotal))
        text(R.id._month_paid_total, MoneyFormatter.getMoneyText(bill.paidTotal))
        text(R.id._month_instalment_amount, MoneyFormatter.getMoneyText(bill.instalmentAmount))
        requireView().findViewById<TextView>(R.id._month_overdue).apply {
            visibility = if (bill.overdueDays > 0) View.VISIBLE else View.GONE
            text = getString(R.string.month_bill_overdue, bill.overdueDays, MoneyFormatter.getMoneyText(bill.penaltySurplusTotal))
        }

        val consumeAdapter = ConsumeDetailGroupAdapter(object : ConsumeDetailGroupAdapter.BillDetailListener {
            override fun getBillDetail(billDetail: BillDetail) {
                // As on the current bill: an instalment opens its plan, a purchase its detail.
                if (billDetail.category.code == 2) openInstalment(billDetail.instalmentId)
                else startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to BillDetailedFragment::class.java.canonicalName,
                    "params" to Bundle().apply { putString(BillDetailedFragment.ARG_DETAIL_ID, billDetail.detailId) })
            }
        })
        requireView().findViewById<RecyclerView>(R.id.rv_month_consume).adapter = consumeAdapter
        consumeAdapter.updateData(bill.consumeDetailGroups)

        val instalmentAdapter = InstalmentDetailAdapter()
        instalmentAdapter.setOnItemClickListener(object : BaseAdapter.OnItemClickListener<Instalment> {
            override fun onItemClick(item: Instalment, position: Int) = openInstalment(item.detailId)
        })
        requireView().findViewById<RecyclerView>(R.id.rv_month_instalments).apply {
            visibility = if (bill.instalmentList.isEmpty()) View.GONE else View.VISIBLE
            adapter = instalmentAdapter
        }
        instalmentAdapter.updateData(bill.instalmentList)
    }

    private fun openInstalment(detailId: String) {
        startActivity<CreditPayShellActivity>(
            "fragment_class_name" to InstalmentDetailFragment::class.java.canonicalName,
            "params" to Bundle().apply {
                putString("detailId", detailId)
                putInt("billType", 2)
            })
    }

    companion object {
        const val BILL_ID = "billId"
    }
}

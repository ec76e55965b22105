/*
 * Shows an early-payoff breakdown for one instalment bill and lets the user go on to pay it.
 * onViewPrepared reads the bill id, bill type and overdue flag from the arguments, subscribes to
 * the view model's early-repayment result, wires the clicks, then requests the figures. Each
 * successful result fills four amount fields, and confirming forwards the same three values to a
 * repayment-code screen.
 */
package com.velmebex.creditpay.repayment.instalment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.dialog.PaySourceDialog
import com.velmebex.creditpay.repayment.RepaymentCode711Fragment
import com.velmebex.creditpay.repayment.RepaymentCodeFragment
import com.velmebex.creditpay.repayment.RepaymentViewModel
import com.velmebex.creditpay.repayment.repayment.data.EarlyRepayment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R
import app.result.onSuccess
import org.jetbrains.anko.alert
import org.jetbrains.anko.startActivity

@AndroidEntryPoint
class InstalmentRepaymentFragment :
    BaseFragment() {

    private val mRepaymentViewModel by viewModels<RepaymentViewModel>()

    /**
     * Read from the BILL_ID argument; getData dereferences it with !!, so the argument must be
     * present before the view is prepared.
     */
    private var billId: String? = null

    /**
     * Stays 1 only when the fragment has no arguments at all; with arguments but no "billType"
     * key, onViewPrepared sets it to 2.
     */
    private var billType = 1

    /**
     * Assigned only inside the arguments block of onViewPrepared, falling back to "0" when the key
     * is absent, and read when a pay source is chosen.
     */
    lateinit var overdueFlag: String

    private fun getData() {
        // The figures come back through the observer registered in onViewPrepared, not as a return
        // value.
        mRepaymentViewModel.getEarlyRepayment(billId!!)
    }


    /**
     * payableTotal fills the headline amount and the other three fields fill the breakdown rows,
     * each formatted by MoneyFormatter.
     */
    private fun initData(repayment: EarlyRepayment) {
        requireView().findViewById<TextView>(R.id.should_repay_amount).text =
            MoneyFormatter.getMoneyText(repayment.payableTotal)
        requireView().findViewById<TextView>(R.id._remaining_principal).text =
            MoneyFormatter.getMoneyText(repayment.surplusPrincipalAmount)
        requireView().findViewById<TextView>(R.id._installment_fee).text =
            MoneyFormatter.getMoneyText(repayment.instalmentFee)
        requireView().findViewById<TextView>(R.id._pay_off_fee).text =
            MoneyFormatter.getMoneyText(repayment.earlyRepaymentFee)
    }

    private fun initListener() {
        requireView().findViewById<TitleBar>(R.id._installment_repayment_title).back.clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installPayoff_back"
            )
            _mActivity.finish()
        }

        requireView().findViewById<TextView>(R.id._think_later).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installPayoff_think"
            )
            _mActivity.finish()
        }

        requireView().findViewById<TextView>(R.id._confirm_repay).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installPayoff_confirm"
            )
            //显示选择还款方式
            PaySourceDialog(_mActivity, {
                // The callback value picks the target: 0 starts RepaymentCodeFragment, any other
                // value starts RepaymentCode711Fragment, and both receive this bundle under
                // "params".
                val bundle = Bundle()
                bundle.putString("over_due_flag", overdueFlag)
                bundle.putString(BILL_ID, billId)
                bundle.putInt("billType", billType)
                requireActivity().startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to (if (it == 0) RepaymentCodeFragment::class.java else RepaymentCode711Fragment::class.java).canonicalName,
                    "params" to bundle,
                )
            })
        }

        requireView().findViewById<TextView>(R.id._should_repay_amount_txt).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installPayoff_amount"
            )
            // The alert's only button has an empty handler, so it just dismisses the tip.
            requireActivity().alert(resources.getString(R.string.repay_all_money_tips)) {
                positiveButton(R.string.i_know) { }
            }.show()
        }
    }

    companion object {
        const val BILL_ID = "billId"
    }

    override fun getLayoutRes(): Int {
        return R.layout.fragment_instalment_repayment_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report(
            "money_view",
            "flm_installPayoff"
        )
        arguments?.let {
            billId = it.getString(BILL_ID, null)
            billType = it.getInt("billType", 2)
            overdueFlag = it.getString("over_due_flag", "0")
        }
        // Tied to viewLifecycleOwner, so updates stop with the view; only the success branch is
        // handled here.
        mRepaymentViewModel.earlyRepaymentValue().observe(viewLifecycleOwner, EventObserver {
            it.onSuccess { _, _, data ->
                initData(data)
            }
        })
        // Listeners and the observer are set up before getData sends the request.
        initListener()
        getData()
    }
}

/*
 * Shows a repayment-success screen. It reads a LatestPayData from the arguments, writes its
 * formatted payment_amount into the amount view, and wires two buttons: details opens
 * BillDetailedFragment with the trade number, and home finishes the activity. Each click, and the
 * screen view itself, sends an analytics event. If the argument is missing or of another type,
 * only the view event is sent, the amount stays unset and no listeners are attached.
 */
package com.velmebex.creditpay.result

import android.os.Bundle
import android.text.Html
import android.view.View
import com.velmebex.creditpay.bill.BillDetailedFragment
import com.velmebex.creditpay.result.payment.data.LatestPayData
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.R
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.android.synthetic.main.fragment_repayment_sueccess_layout.*

@AndroidEntryPoint
class RepaymentSuccessFragment : RepaymentSuccessFragmentBase() {

    private var payData: LatestPayData? = null

    companion object{
        const val SUCCESS_PAY_RESULT_KEY = "success_pay_result"
    }

    private fun initListener(){

        _bill_details.clickWithTrigger {
            AnalyticsReporter.report("money_view", "flm_paySuccess_details")
            _mActivity.start(BillDetailedFragment().apply {
                arguments = Bundle().apply {
                    // payData is non-null here, because initListener runs only inside the
                    // payData?.apply block.
                    putString("tradeNo", payData!!.trade_no)
                }
            })
        }
        _return_home.clickWithTrigger {
            AnalyticsReporter.report("money_view", "flm_paySuccess_back")
            _mActivity.finish()
        }
    }

    override fun getLayoutRes(): Int = R.layout.fragment_repayment_sueccess_layout

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_paySuccess")
        if(arguments != null){
            val payResult = arguments?.getSerializable(SUCCESS_PAY_RESULT_KEY)
            payData = payResult as? LatestPayData
        }
        payData?.apply {
            initListener();
            // Builds two same-colour font spans, the first in small text, holding a fixed prefix
            // and the formatted amount.
            _pay_amount.text = Html.fromHtml(String.format("<small><font color=#303133>%s</font></small> <font color=#303133>%s</font>",
                "\u0e3f",MoneyFormatter.getMoneyTextEdit(payData!!.payment_amount),
            ))
        }
    }
}

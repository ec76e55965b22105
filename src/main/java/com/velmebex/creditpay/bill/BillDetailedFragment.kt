/*
 * Shows the details of one consumption bill. It reads a detail id and a trade number from the
 * fragment arguments, starts observing the view model's consume-bill result, then asks the view
 * model to load the record. When a successful result arrives, its fields are written into the
 * layout's text views. The observer is bound to viewLifecycleOwner, so updates stop once this
 * fragment's view is destroyed.
 */
package com.velmebex.creditpay.bill

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.viewModels
import app.result.onSuccess
import com.velmebex.creditpay.bill.bill.data.CreditBillDetailed
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.MoneyFormatter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.express.network.result.EventObserver
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.creditpay.R

@AndroidEntryPoint
class BillDetailedFragment : HiltBillDetailedFragment() {

    private val viewModel:CreditBillViewModel by viewModels()
    companion object {
        // Argument keys. Both values are optional: a missing key leaves the field null, and the
        // null is passed on to the load request.
        const val ARG_DETAIL_ID = "detailId"
        const val ARG_TRADE_NO = "tradeNo"
    }

    override fun getLayoutRes(): Int = R.layout.fragment_history_bill_detailed_layout

    private var detailId: String? = null
    private var tradeNo: String? = null

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(root: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_ticketDetail")
        arguments?.let {
            // The explicit null default means an absent key gives null rather than an empty
            // string.
            detailId = it.getString(ARG_DETAIL_ID, null)
            tradeNo = it.getString(ARG_TRADE_NO, null)
        }
        // The back button first sends a click analytics event, then finishes the whole hosting
        // activity instead of popping only this fragment.
        requireView().findViewById<TitleBar>(R.id._titleBar).back.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_ticketDetail_back")
            _mActivity.finish()
        }
        // Results arrive wrapped in Event. Only data handed to onSuccess reaches showDetailed, so
        // any other outcome leaves the views as they were.
        viewModel.consumeBillDetailsLiveDataValue().observe(viewLifecycleOwner, EventObserver { detailed ->
            detailed.onSuccess { _, _, data ->
                showDetailed(data)
            }
        })
        viewModel.getConsumeBillDetails(detailId,tradeNo)
    }

    /**
     * The amount goes through MoneyFormatter, and the payment method and goods category show their
     * description text. Time, subject and both trade numbers are shown unchanged.
     */
    private fun showDetailed(detailed:CreditBillDetailed){
        requireView().findViewById<TextView>(R.id._repay_amount_bill).text = MoneyFormatter.getMoneyText(detailed.paymentAmount)
        requireView().findViewById<TextView>(R.id._pay_method).text = detailed.payWayType.description
        requireView().findViewById<TextView>(R.id._pay_time).text = detailed.paymentTime
        requireView().findViewById<TextView>(R.id._goods_type).text = detailed.goodsCategory.description
        requireView().findViewById<TextView>(R.id._order_desc).text = detailed.subject
        requireView().findViewById<TextView>(R.id._payment_no).text = detailed.tradeNo
        requireView().findViewById<TextView>(R.id._business_no).text = detailed.outTradeNo
    }
}

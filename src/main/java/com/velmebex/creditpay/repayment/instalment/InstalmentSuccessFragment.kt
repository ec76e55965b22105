/*
 * Confirms a finished instalment operation and offers two exits. One closes the host activity; the
 * other opens InstalmentDetailFragment in a new CreditPayShellActivity with the received detail id
 * and bill type, then closes this one. Both values are read from the fragment arguments in
 * onViewPrepared before the listeners are attached.
 */
package com.velmebex.creditpay.repayment.instalment

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import dagger.hilt.android.AndroidEntryPoint
import com.velmebex.express.ph.R
import org.jetbrains.anko.startActivity

@AndroidEntryPoint
class InstalmentSuccessFragment : BaseFragment() {

    private var detailId: String? = null

    /**
     * Becomes 0 when the "billType" argument is absent, because getInt without a default returns
     * 0.
     */
    private var billType: Int = 0

    override fun getLayoutRes(): Int {
        return R.layout.fragment_instalment_success_layout
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        AnalyticsReporter.report(
            "money_view",
            "flm_installSuccess"
        )
        arguments?.let {
            detailId = it.getString("detailId", null)
            billType = it.getInt("billType")
        }
        initListener()
    }

    private fun initListener() {
        requireView().findViewById<TextView>(R.id._jump_bill).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installSuccess_detail"
            )
            _mActivity.finish()
        }

        requireView().findViewById<Button>(R.id._see_installment_details).clickWithTrigger {
            AnalyticsReporter.report(
                "money_click",
                "flm_installSuccess_myBill"
            )
            // The details screen receives the same detailId and billType keys this fragment read.
            // Finishing afterwards means going back from the details screen does not return here.
            val bundle = Bundle()
            bundle.putString("detailId", detailId)
            bundle.putInt("billType", billType)
            requireActivity().startActivity<CreditPayShellActivity>(
                "fragment_class_name" to InstalmentDetailFragment::class.java.canonicalName,
                "params" to bundle
            )
            _mActivity.finish()
        }
    }
}

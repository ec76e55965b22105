/*
 * Shows the submission-complete screen: it reports a view event and sets the return-home control
 * to report a click and finish the hosting activity.
 */
package com.velmebex.creditpay.authentication

import android.os.Bundle
import android.view.View
import com.velmebex.core.fragment.TitledFragment
import com.velmebex.creditpay.utils.AnalyticsReporter
import com.velmebex.creditpay.utils.clickWithTrigger
import com.velmebex.creditpay.R
import kotlinx.android.synthetic.main.fragment_credit_finish_layout.*

class CreditFinishFragment : TitledFragment() {
    override fun getLayoutRes(): Int = R.layout.fragment_credit_finish_layout

    override fun onViewPrepared(view: View?, bundle: Bundle?) {
        AnalyticsReporter.report("money_view", "flm_submission")
        _return_home.clickWithTrigger {
            AnalyticsReporter.report("money_click", "flm_submission_button")
            // Finishing the activity, not just popping this fragment, ends the whole flow.
            _mActivity.finish()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

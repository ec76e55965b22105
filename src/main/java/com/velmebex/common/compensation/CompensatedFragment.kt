/*
 * Shows the compensated list. It keeps the base fragment's loading and click flow, installs
 * CompensatedAdapter instead, and asks the server for page type 2.
 */
package com.velmebex.common.compensation

import android.text.TextUtils
import com.velmebex.core.fragment.ExpressFragment
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.ph.R
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.alert

@AndroidEntryPoint
class CompensatedFragment : CompensatingFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setAdapter() {
        mParcelListAdapter = CompensatedAdapter()
        (mParcelListAdapter as CompensatedAdapter).apply {
            setApplyClick(object : CompensationAdapter.ApplyCallBack {

                override fun applyClick(claimId: String?, confirmText: String?, item: OrderListData) {
                    // A click is ignored unless both the claim id and the confirm text are
                    // non-empty. applyto then opens the payment page.
                    if (!TextUtils.isEmpty(claimId) && !TextUtils.isEmpty(confirmText)) {
                        applyto(claimId!!, confirmText!!,item)
                    }
                }

                override fun payOffTip(storeClaim: String) {
                    requireActivity().alert {
                        message = storeClaim
                        positiveButton(getString(R.string.confirm)) { }
                    }.show()
                }

                // The parent fragment must be an ExpressFragment, or the cast throws. The detail
                // screen receives the claim id through mClaimId.
                override fun viewDetail(clainId: String) {
                    (parentFragment as ExpressFragment).start(CompensationDetailFragment().apply {
                        mClaimId = clainId
                    })
                }
            })
        }
    }

    override fun pageType(): Int {
        //获取已赔付示例的包裹，pageType = 2
        return 2
    }
}

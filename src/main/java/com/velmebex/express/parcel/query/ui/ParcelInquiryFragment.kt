/*
 * Hilt fragment that, once its view is prepared, hides the input and goes straight to the inquiry
 * detail when its arguments carry a "pno" string.
 */
package com.velmebex.express.parcel.query.ui

import android.os.Bundle
import android.view.View
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ParcelInquiryFragment : QuickInquireRouteFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(rootView: View?, savedInstanceState: Bundle?) {
        super.onViewPrepared(rootView, savedInstanceState)
        hideInput()
        val arg = arguments
        // 传入运单号时直接进入查询详情
        if (arg != null) {
            // A missing or null "pno" value skips toInquireDetail entirely.
            arg.getString("pno", null)?.let { toInquireDetail(it) }
        }
    }
}

/*
 * Reuses OrderListPreviewFragment's preview behaviour with CReceiverFillFragment as the fill
 * screen. The getter builds a new instance on every read.
 */
package com.velmebex.express.main

import com.velmebex.core.fragment.TitledFragment
import com.velmebex.enterpriseuser.main.OrderListPreviewFragment
import com.velmebex.express.placeorder.CReceiverFillFragment

class FillReceiverPreviewFragment : OrderListPreviewFragment() {

    override val fillFragmentClass: TitledFragment get() = CReceiverFillFragment()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

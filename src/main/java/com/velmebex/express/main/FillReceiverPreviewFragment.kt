package com.velmebex.express.main

import com.velmebex.enterpriseuser.main.OrderListPreviewFragment
import com.velmebex.express.placeorder.CReceiverFillFragment

class FillReceiverPreviewFragment : OrderListPreviewFragment() {

    /**
     * Despite the name, each call returns a new fragment instance rather than a class.
     */
    override fun getFillFragmentClass() = CReceiverFillFragment()

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

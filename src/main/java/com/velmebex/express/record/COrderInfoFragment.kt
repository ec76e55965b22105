package com.velmebex.express.record

import android.os.Bundle
import android.view.View
import com.velmebex.enterpriseuser.record.OrderListData

/**
 * An order of a pickup task (argument parcelData), shown read-only by its order id.
 */
class COrderInfoFragment : CDisplayFragment() {

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        (arguments?.getSerializable("parcelData") as? OrderListData)?.let { arguments?.putString("orderID", it.id) }
        super.onViewPrepared(view, savedInstanceState)
    }
}

/*
 * Opens follow-up screens from an order task detail within the same fragment stack: the receiver
 * edit form, which is awaited for a result, and the order info page. Both get the order as a
 * Serializable under the key parcelData.
 */
package com.velmebex.express.record

import android.os.Bundle
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.enterpriseuser.record.OrderTaskDetailFragment
import com.velmebex.express.placeorder.CReceiverAlterFillFragment

class RecordTaskDetailFragment : OrderTaskDetailFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun openAlterFragment(item: OrderListData) {
        val fragment = CReceiverAlterFillFragment()
        val bundle = Bundle()
        bundle.putSerializable("parcelData", item)
        fragment.arguments = bundle
        // The edit form's result comes back tagged with request code 1111, so that code must match
        // wherever the result is handled.
        startForResult(fragment, 1111)
    }

    override fun toDetailFragment(item: OrderListData) {
        val fragment = COrderInfoFragment()
        val bundle = Bundle()
        bundle.putSerializable("parcelData", item)
        fragment.arguments = bundle
        start(fragment)
    }

}

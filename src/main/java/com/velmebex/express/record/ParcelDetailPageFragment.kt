/*
 * Opens a parcel's detail screen when an item in the inherited parcel list is chosen. It launches
 * UserShellActivity with the name of CParcelDetailFragment to host and the chosen order packed in
 * a params Bundle.
 */
package com.velmebex.express.record

import android.os.Bundle
import com.velmebex.enterpriseuser.record.OrderListData
import com.velmebex.express.base.ui.UserShellActivity
import dagger.hilt.android.AndroidEntryPoint
import org.jetbrains.anko.internals.AnkoInternals

@AndroidEntryPoint
open class ParcelDetailPageFragment : ParcelListComponentFragment() {

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun toParcelDetail(item: OrderListData) {
        AnkoInternals.internalStartActivity(
            requireActivity(), UserShellActivity::class.java, arrayOf(
                "fragment_class_name" to
                        CParcelDetailFragment::class.java.canonicalName,
                "params" to Bundle().apply {
                    // The order travels under the key parcelData, so OrderListData has to stay
                    // Serializable for this call to compile.
                    putSerializable("parcelData", item)
                }
            )
        )
    }
}

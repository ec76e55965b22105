/*
 * Marks itself as a receive-parcel list on construction and overrides pageType to return 2.
 */
package com.velmebex.enterpriseuser.record

import dagger.hilt.android.AndroidEntryPoint

/**
 * 已收货包裹
 */
@AndroidEntryPoint
class MyReceiveReceivedParcelListFragment :
    Hilt_MyReceiveReceivedParcelListFragment() {

    init {
        isReceiveParcel = true
    }

    override fun pageType(): Int {
        return 2
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}

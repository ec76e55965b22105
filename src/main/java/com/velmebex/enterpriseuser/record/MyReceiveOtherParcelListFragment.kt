package com.velmebex.enterpriseuser.record

import dagger.hilt.android.AndroidEntryPoint

/**
 * 其他: the parcels sent to the user that ended otherwise (returned, held, lost).
 */
@AndroidEntryPoint
class MyReceiveOtherParcelListFragment : Hilt_MyReceiveOtherParcelListFragment() {

    /** Page type 3 is sent in the list request for the other parcels. */
    override fun pageType(): Int = 3
}

/*
 * Hilt-injectable received-parcel list fragment that reports page type 2.
 */
package com.velmebex.common.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordTypeTwoFragment : HiltMyReceivedParcelListFragment() {
    override fun pageType() = 2
}

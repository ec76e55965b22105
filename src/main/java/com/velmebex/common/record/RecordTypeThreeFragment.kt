/*
 * Hilt-injectable other-parcel list fragment that reports page type 3.
 */
package com.velmebex.common.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordTypeThreeFragment : HiltMyOtherParcelListFragment() {
    override fun pageType() = 3
}

/*
 * Hilt-injected HiltOtherParcelListFragment whose pageType is fixed at 3.
 */
package com.velmebex.express.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordListPageFragment : HiltOtherParcelListFragment() {
    override fun pageType(): Int = 3


}

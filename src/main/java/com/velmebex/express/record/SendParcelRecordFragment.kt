/*
 * Hilt-injected HiltReceivedParcelListFragment whose pageType is fixed at 2.
 */
package com.velmebex.express.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SendParcelRecordFragment: HiltReceivedParcelListFragment() {
    override fun pageType(): Int = 2
}

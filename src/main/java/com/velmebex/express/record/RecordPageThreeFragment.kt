/*
 * Hilt-injected MyReceiveOtherDeliveringComponentFragment whose pageType is fixed at 3.
 */
package com.velmebex.express.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordPageThreeFragment : MyReceiveOtherDeliveringComponentFragment() {
    override fun pageType(): Int = 3
}

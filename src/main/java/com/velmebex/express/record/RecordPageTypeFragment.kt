/*
 * Reuses the received-parcel list and returns page type 2 from pageType() for the inherited list
 * logic.
 */
package com.velmebex.express.record

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecordPageTypeFragment : ReceivedParcelListComponentFragment() {
    override fun onDestroyView() {
        super.onDestroyView()
    }
    override fun pageType(): Int = 2
}

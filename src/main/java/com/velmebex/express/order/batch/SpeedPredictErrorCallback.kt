/*
 * On a speed prediction error, resets the fragment and keeps the given message while clearing any
 * earlier SLA data. The code argument is ignored.
 */
package com.velmebex.express.order.batch

class SpeedPredictErrorCallback(private val fragment: BatchDetailFragment) :
    (Int, String) -> Unit {
    override fun invoke(code: Int, message: String) {
        fragment.reset()
        fragment.mBatchData?.speedErrorMsg = message
        fragment.mBatchData?.speedSlaInfoData = null
    }
}

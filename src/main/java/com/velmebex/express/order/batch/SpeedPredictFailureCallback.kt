/*
 * On a speed prediction failure, resets the fragment and keeps the exception's message while
 * clearing the SLA data. The message is null when e is null.
 */
package com.velmebex.express.order.batch

class SpeedPredictFailureCallback(private val fragment: BatchDetailFragment) :
    (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        fragment.reset()
        fragment.mBatchData?.speedErrorMsg = e?.message
        fragment.mBatchData?.speedSlaInfoData = null
    }
}

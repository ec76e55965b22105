/*
 * On a successful speed prediction, writes the arrival date and the cut-off time into the speed
 * tab's two info lines. It then stores the data and clears the error. Finally it re-checks the tab
 * if speedIsChecked is true, or resets the fragment otherwise.
 */
package com.velmebex.express.order.batch

import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class SpeedPredictSuccessCallback(private val fragment: BatchDetailFragment) :
    (Int, String, SpeedSLAInfoAreaData?) -> Unit {
    override fun invoke(code: Int, message: String, data: SpeedSLAInfoAreaData?) {
        fragment.requireView()
            .findViewById<FreightTabLayout>(R.id.v_batch_detail_speed).mTvInfoOne.text =
            String.format(
                fragment.getString(R.string.speed_predict_arrive_date_fmt),
                data?.theoretical_finished_at_text
            )
        fragment.requireView()
            .findViewById<FreightTabLayout>(R.id.v_batch_detail_speed).mTvInfoTwo.text =
            String.format(
                fragment.getString(
                    R.string.speed_priority_transport
                ), data?.speed_cut_time_text
            )
        // The error is cleared and the data stored together, mirroring the error and failure
        // callbacks. Afterwards the batch data holds either a message or SLA data, not both.
        fragment.mBatchData?.speedErrorMsg = null
        fragment.mBatchData?.speedSlaInfoData = data
        // A null batch data or a null speedIsChecked both count as unchecked, so both lead to
        // reset.
        if (fragment.mBatchData?.speedIsChecked == true) {
            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_batch_detail_speed)
                .let {
                    it.setCheck(true)
                }
        } else {
            fragment.reset()
        }
    }
}

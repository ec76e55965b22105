/*
 * Success callback for the speed request. It copies the delivery and cut-off text into the
 * fragment and shows each non-empty one on its info line of the speed tab. It then clears the
 * stored error and either re-ticks the speed tab or resets and reloads the price.
 */
package com.velmebex.enterpriseuser.fill

import android.view.View

import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout


class SpeedInfoResultHandler(private val fragment: BaseFillFragment) :
    (Int, String, SpeedSLAInfoAreaData?) -> Unit {
    override fun invoke(code: Int, message: String, data: SpeedSLAInfoAreaData?) {
        // Null data leaves both fields null, so neither info line is updated.
        fragment.mSpeedDeliveryTime = data?.theoretical_finished_at_text
        // Null or empty text leaves the line's text and visibility untouched, so an earlier value
        // can stay shown.
        if (fragment.mSpeedDeliveryTime.isNullOrEmpty().not()) {
            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                .mTvInfoOne.text = String.format(
                fragment.getString(R.string.speed_predict_arrive_date_fmt),
                fragment.mSpeedDeliveryTime
            )

            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                .mTvInfoOne.visibility = View.VISIBLE
        }
        fragment.mSpeedCutTime = data?.speed_cut_time_text
        if (fragment.mSpeedCutTime.isNullOrEmpty().not()) {
            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                .mTvInfoTwo.text = String.format(
                fragment.getString(R.string.speed_priority_transport),
                fragment.mSpeedCutTime
            )
            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed)
                .mTvInfoTwo.visibility = View.VISIBLE
        }
        fragment.mSpeedErrorMessage = null
        // The check is restored only if speed was already chosen. Otherwise the fee is reloaded,
        // but only when both address and type data exist.
        if (fragment.mIsCheckedSpeed)
            fragment.requireView().findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(true)
        else {
            fragment.reset()

            if (fragment.mReceiverAddressData != null && fragment.mTypeData != null)
                fragment.getPriceFee()
        }
    }
}

/*
 * Sends the batch data back to the hosting activity. It stores the given SLA data on the batch
 * data and packs it, the speed tab's checked state and the "101" argument into an Intent. It then
 * sets that Intent as a RESULT_CANCELED result and finishes the activity.
 */
package com.velmebex.express.order.batch

import android.app.Activity
import android.content.Intent
import com.velmebex.express.biz.speed.SpeedSLAInfoAreaData
import com.velmebex.express.ph.R
import com.velmebex.widget.speed.FreightTabLayout

class SpeedResultCallback(private val fragment: BatchDetailFragment) :
    (SpeedSLAInfoAreaData?) -> Unit {
    override fun invoke(data: SpeedSLAInfoAreaData?) {
        fragment._mActivity.apply {
            val intent = Intent()
            // This assignment comes before putExtra, so the packed batch data already carries the
            // new SLA data.
            fragment.mBatchData?.speedSlaInfoData = data
            intent.putExtra(
                "address_item_key",
                fragment.mBatchData
            )
            intent.putExtra(
                "key_speed_is_checked",
                fragment.requireView().findViewById<FreightTabLayout>(R.id.v_batch_detail_speed)
                    .isChecked()
            )
            // This gives null when the fragment has no arguments, and 0 when the arguments lack
            // the key.
            intent.putExtra("101", fragment.arguments?.getInt("101"))
            setResult(Activity.RESULT_CANCELED, intent)
            finish()
        }
    }
}

/*
 * Mirrors the bulky-change alert with the outcomes swapped. Confirm moves to BULKY: it unchecks
 * the speed tab, clears mIsCheckedSpeed and sends the dimensions to configViewModel.bulky. Cancel
 * unchecks the big-deal tab, sets SPEED and reprices.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.deliver.BulkyBody
import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout
import org.jetbrains.anko.AlertBuilder

internal class SpeedChangeAlert(
    private val fragment: BaseFillFragment,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.apply {
            fragment.run {
                title = getString(R.string.tips)
                message = getString(R.string.speed_change_big)
                positiveButton(getString(R.string.confirm)) { view!!.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(false)
                    mIsCheckedSpeed = false
                    mExpressCategory = ExpressCategory.BULKY
                    mWeightValue
                    // The weight goes out multiplied by 1000, so 3 becomes 3000.0, together with
                    // length, width, height and a false flag; this branch does not call
                    // getPriceFee itself.
                    configViewModel.bulky(BulkyBody((mWeightValue * 1000).toDouble(), mLength, mWidth, mHeight, false))
                }
                negativeButton(getString(R.string.cancel)) {
                    view!!.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(false)
                    mExpressCategory = ExpressCategory.SPEED
                    getPriceFee()
                }
            }
        }
    }
}

/*
 * Configures an Anko alert that asks the user to confirm a category change, with each button
 * leaving the fragment in one consistent state. Confirm unchecks the big-deal tab, sets SPEED and
 * reprices. Cancel unchecks the speed tab, clears mIsCheckedSpeed, sets BULKY and sends the
 * dimensions to configViewModel.bulky.
 */
package com.velmebex.enterpriseuser.fill

import android.content.DialogInterface
import com.velmebex.express.deliver.BulkyBody
import com.velmebex.express.ph.R
import com.velmebex.utils.ExpressCategory
import com.velmebex.widget.speed.FreightTabLayout
import org.jetbrains.anko.AlertBuilder

internal class BulkyChangeAlert(
    private val fragment: BaseFillFragment,
) : (AlertBuilder<out DialogInterface>) -> Unit {
    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.apply {
            fragment.run {
                title = getString(R.string.tips)
                message = getString(R.string.big_change_speed)
                positiveButton(getString(R.string.confirm)) { view!!.findViewById<FreightTabLayout>(R.id._big_deal_layout).setCheck(false)
                    mExpressCategory = ExpressCategory.SPEED
                    getPriceFee()
                }
                negativeButton(getString(R.string.cancel)) {
                    view!!.findViewById<FreightTabLayout>(R.id.v_fragment_fill_speed).setCheck(false)
                    mIsCheckedSpeed = false
                    mExpressCategory = ExpressCategory.BULKY
                    mWeightValue
                    // The weight is multiplied by 1000 before the call, so 2 becomes 2000.0, and
                    // the last argument is always false here.
                    configViewModel.bulky(BulkyBody((mWeightValue * 1000).toDouble(), mLength, mWidth, mHeight, false))
                }
            }
        }
    }
}

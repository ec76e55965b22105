/*
 * Fills the unpaid-bill alert with its tip message, a pay-later button that runs PayLaterCallback
 * and a pay-now button that runs PayNowCallback with this fragment and unpaid data.
 */
package com.velmebex.common

import android.content.DialogInterface
import com.velmebex.express.main.data.UnpaidData
import com.velmebex.express.ph.R
import org.jetbrains.anko.AlertBuilder

class UnpaidBillDialogCallback(private val fragment: HomeFragment,private val result:UnpaidData?): (AlertBuilder<out DialogInterface>) -> Unit {

    override fun invoke(alert: AlertBuilder<out DialogInterface>) {
        alert.message = fragment.getString(R.string.you_have_unpaid_bill_tips)
        alert.negativeButton(fragment.getString(R.string.pay_later),PayLaterCallback)
        alert.positiveButton(fragment.getString(R.string.pay_now),PayNowCallback(fragment,result))
    }
}

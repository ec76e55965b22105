/*
 * Opens the repayment success screen at most once per trade number when a latest-payment result
 * arrives. A trade number already stored in ProfileStore is skipped. Otherwise the number is
 * stored first, and the LatestPayData is passed serialized in a Bundle to CreditPayShellActivity.
 */
package com.velmebex.creditpay.login

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import app.prefs.ProfileStore
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.result.RepaymentSuccessFragment
import com.velmebex.creditpay.result.payment.data.LatestPayData
import org.jetbrains.anko.startActivity

class CreditLatestPayCallback(private val context: Context) : (Int, String, LatestPayData) -> Unit {
    override fun invoke(index: Int, tag: String, result: LatestPayData) {
        result.let {

            // An empty trade number shows nothing, since there is no key to deduplicate on.
            if (!TextUtils.isEmpty(result.trade_no)) {
                if (!TextUtils.isEmpty(ProfileStore.getCustomAppProfile(result.trade_no))) {
                    return
                }

                // Storing the number before starting the activity makes a repeated callback for
                // the same trade return early above.
                ProfileStore.addCustomAppProfile(result.trade_no, "true")

                val bundle = Bundle().apply {
                    putSerializable("success_pay_result", it)
                }
                context.startActivity<CreditPayShellActivity>(
                    "fragment_class_name" to RepaymentSuccessFragment::class.java.canonicalName,
                    "params" to bundle
                )
            }
        }
    }
}

/*
 * Implements FcpForeignApi as the entry points other code uses to reach credit pay. Screen
 * requests start CreditPayShellActivity with the target fragment's canonical class name under
 * fragment_class_name and, where needed, an argument Bundle under params. Login, logout and
 * latest-pay requests are launched as coroutines on the main dispatcher in GlobalScope, so each of
 * these methods returns before the work finishes, and the work is not bound to the caller's
 * lifecycle.
 */
package com.velmebex.creditpay.impl

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.velmebex.creditpay.CreditPayShellActivity
import com.velmebex.creditpay.R
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.bill.BillDetailedFragment
import com.velmebex.creditpay.dialog.CallPhoneDialog
import com.velmebex.creditpay.home.CreditPayHomeFragment
import com.velmebex.creditpay.login.FcpLogin
import com.velmebex.creditpay.repayment.instalment.SelectInstalmentFragment
import com.velmebex.creditpay.result.FcpScanResultFragment
import javax.inject.Inject
import org.jetbrains.anko.startActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class FcpForeignApiImpl @Inject constructor() : FcpForeignApi() {
    override fun toCallPhoneDialog(context: Activity, phoneNumber: String) {
        // The dialog is constructed with the activity and number, and no reference to it is kept
        // here.
        CallPhoneDialog(context, phoneNumber)
    }

    override fun creditLatestPay(context: Context) {
        GlobalScope.launch(Dispatchers.Main) {
            FcpLogin.creditLatestPay(context)
        }
    }

    override fun toSelectInstalment(context: Context, paramBundle: Bundle) {
        // The caller's bundle is forwarded unchanged as the fragment's params.
        context.startActivity<CreditPayShellActivity>("fragment_class_name" to SelectInstalmentFragment::class.java.canonicalName,
                "params" to paramBundle)
    }

    override fun toFcpScanResult(context: Context, code: Int) {
        val bundle = Bundle()
        bundle.putInt("code", code)
        // The message is the same string resource whatever code is passed; only the code varies
        // between calls.
        bundle.putString("message", context.resources.getString(R.string.open_only_white_user))
        context.startActivity<CreditPayShellActivity>("fragment_class_name" to FcpScanResultFragment::class.java.canonicalName,
                "params" to bundle)
    }

    override fun fcpLogin(body: OpenLoginBody) {
        GlobalScope.launch(Dispatchers.Main) {
            FcpLogin.login(body)
        }
    }

    override fun fcpLogout() {
        GlobalScope.launch(Dispatchers.Main) {
            FcpLogin.loginOut()
        }
    }

    override fun toBillDetailed(context: Context, tradeNo: String) {
        val bundle = Bundle()
        bundle.putString("tradeNo", tradeNo)
        // The trade's bill detail, which reads tradeNo from its params.
        context.startActivity<CreditPayShellActivity>("fragment_class_name" to BillDetailedFragment::class.java.canonicalName,
                "params" to bundle)
    }

    override fun start(context: Context) {
        // The home screen is opened without any params extra.
        context.startActivity<CreditPayShellActivity>("fragment_class_name" to CreditPayHomeFragment::class.java.canonicalName)
    }

    override fun stop() {

    }

}

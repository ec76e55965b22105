/*
 * Abstract contract for starting and stopping the module, login and logout, and opening its
 * screens from a caller's Context or Activity.
 */
package com.velmebex.creditpay.api

import android.app.Activity
import android.content.Context
import android.os.Bundle

abstract class FcpForeignApi {

    abstract fun start(context: Context)

    abstract fun stop()

    abstract fun fcpLogin(body: OpenLoginBody)

    abstract fun fcpLogout()

    //启动扫码页面
    abstract fun toFcpScanResult(context: Context, requestCode: Int)

    /**
     * Takes an Activity rather than a Context, unlike the screen openers.
     */
    abstract fun toCallPhoneDialog(activity: Activity,phone : String)

    abstract fun creditLatestPay(context: Context)

    //打开账单详情
    abstract fun toBillDetailed(context: Context, billId: String)

    abstract fun toSelectInstalment(context: Context, bundle: Bundle)
}

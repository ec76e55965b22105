/*
 * Handles business response code 200010 with the same two steps as CheckErrorHandler. It first
 * calls reLogin(true) on a lazily resolved callback. It then restarts the credit pay shell
 * activity on CreditPayHomeFragment unless that fragment is already on top. handle always returns
 * INTERCEPT.
 */
package com.velmebex.express.session.fcphandler

import android.content.ComponentName
import android.content.Intent
import androidx.lifecycle.lifecycleScope
import app.ids.ReLoginEntryPoint
import dagger.hilt.android.EntryPointAccessors
import express.login.callback.FlashMoneyCallback as ReLoginCallback
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseHandler
import me.yokeyword.fragmentation.SupportActivity
import okhttp3.Request

object PinTimeOutHandler : ResponseHandler {

    /**
     * Resolved through the Hilt entry point on first access, so the application instance must
     * exist before handle is first called.
     */
    private val mReLogin: ReLoginCallback by lazy {
        EntryPointAccessors.fromApplication(ExpressApplication.instance(), ReLoginEntryPoint::class.java).reLogin()
    }
    private fun toCreditHome() {
        val fragmentActivity = ExpressApplication.instance().mTopActivity
        // Any other top activity type, or a null top fragment, ends the method without navigation.
        if (fragmentActivity is SupportActivity) {
            val topFragment =
                fragmentActivity.topFragment ?: return
            // Skip when the credit home is already on top
            if (!Class.forName("com.velmebex.creditpay.home.CreditPayHomeFragment")
                    .isInstance(topFragment)
            ) {
                // Deferred until the activity is at least CREATED. makeRestartActivityTask clears
                // the existing task before the shell activity starts.
                fragmentActivity.lifecycleScope.launchWhenCreated {
                    val intent = Intent.makeRestartActivityTask(
                        ComponentName(
                            fragmentActivity, "com.velmebex.creditpay.CreditPayShellActivity"
                        )
                    )
                    intent.putExtra(
                        "fragment_class_name",
                        "com.velmebex.creditpay.home.CreditPayHomeFragment"
                    )
                    fragmentActivity.startActivity(intent)
                }
            }
        }
    }
    override val codeType: CodeType
        get() = CodeType.BIZ
    override val handleCode: Int
        get() = 200010

    override suspend fun handle(
        code: Int, message: String?, data: Any?, request: Request
    ): HandleType {
        // reLogin runs regardless of whether toCreditHome goes on to start an activity.
        mReLogin.reLogin(true)
        toCreditHome()
        return HandleType.INTERCEPT
    }
}

/*
 * Recovers from an expired session when a network response carries code 100112. handle() makes
 * callers wait on a mutex, and swapSession() re-logs in the cached KA user or, if there is none,
 * the common user, up to three times. A successful relogin saves the returned user data,
 * re-registers the push token and makes handle() answer RETRY. A failure answers INTERCEPT and
 * sends the user to the login screen through toLogin(). The outcome is cached in
 * sessionUpdatedSuccess, so requests that queued on the mutex reuse it instead of logging in
 * again, until clearData() resets it.
 */
package com.velmebex.express.session

import android.content.ComponentName
import android.content.Intent
import android.util.Log
import androidx.lifecycle.lifecycleScope
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.net.CodeType
import com.velmebex.core.net.HandleType
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.notification.MessageTokenRegister
import com.velmebex.notification.TokenRegister
import dagger.hilt.android.EntryPointAccessors
import express.login.callback.DataCleaner
import express.service.availability.ServiceAvailability
import app.ids.CacheApiEntryPoint
import app.ids.LoginApiEntryPoint
import java.io.IOException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import me.yokeyword.fragmentation.SupportActivity
import okhttp3.Request

object SessionTimeoutHandler: ResponseHandler, DataCleaner {

    override val codeType: CodeType = CodeType.NET
    
    override val handleCode: Int = 100112

    /**
     * Held for the whole swap, so concurrent timed-out requests wait and then read the outcome
     * cached by the first one.
     */
    private val mutex = Mutex()

    // Result of the last session swap; reset by clearData()
    private var sessionUpdatedSuccess: Boolean? = null

    private val mUserCacheService = EntryPointAccessors.fromApplication(
        ExpressApplication.instance(),
        CacheApiEntryPoint::class.java
    ).userCacheService()

    private val mLoginApi = EntryPointAccessors.fromApplication(
        ExpressApplication.instance(),
        LoginApiEntryPoint::class.java
    ).loginApi()

    private fun bReloginSuccess(data: KAUserData) {
        mUserCacheService.saveKaUser(data)
        TokenRegister.sendRegistrationToServer()
    }

    private fun reloginSuccess(data: UserData) {
        mUserCacheService.saveUser(data)
        TokenRegister.sendRegistrationToServer()
    }

    private suspend fun swapBUserSession(businessData: KAUserData): Boolean {
        try {
            val call = mLoginApi.kaReLogin(businessData.tid, businessData.sessionid)
            // Only code 1 counts as success; a null or other-coded response falls through to
            // false, so swapSession tries again.
            val data = call.awaitFlashResponse(onlyRaiseSuccessResponse = false)
            if (null != data && data.code == 1) {
                bReloginSuccess(data.data)
                return true
            }
        } catch (error: FlashErrorResponse) {
            error.printStackTrace()
        } catch (excep: IOException) {
            excep.printStackTrace()
        } catch (throable: Throwable) {
            // Cancellation is rethrown so the calling coroutine still stops; every other failure
            // just yields false.
            if (throable is CancellationException) throw throable
            throable.printStackTrace()
        }
        return false
    }

    private suspend fun swapCUserSession(loginData: UserData): Boolean {
        try {
            val call = mLoginApi.reLogin(loginData.tid, loginData.sessionid)
            // Unlike the KA path, this uses the default awaitFlashResponse options.
            val data = call.awaitFlashResponse()
            if (null != data && data.code == 1) {
                reloginSuccess(data.data)
                return true
            }
        } catch (error: FlashErrorResponse) {
            Log.e("SessionTimeoutHandler", error.message?:"swapCUser session fail")
            error.printStackTrace()
        } catch (excep: IOException) {
            Log.e("SessionTimeoutHandler", excep.message?:"swapCUser session fail")
            excep.printStackTrace()
        } catch (throable: Throwable) {
            if (throable is CancellationException) throw throable
            Log.e("SessionTimeoutHandler", throable.message?:"swapCUser session fail")
            throable.printStackTrace()
        }

        return false
    }

    private suspend fun swapSession(request: Request): Boolean {
        // A cached outcome short-circuits, so callers that waited on the mutex return the same
        // true or false without another relogin.
        sessionUpdatedSuccess?.also {
            return it
        }
        val cUserData = mUserCacheService.commonUser()
        val bUserData = mUserCacheService.kaUser()
        var fRet = false
        // Up to three relogin attempts, preferring the KA user
        for (i in 0..2) {
            // When a KA user is cached, the common user is never tried, even if all three KA
            // attempts fail. With neither user cached, the loop does nothing and fRet stays false.
            // Example: KA fails, fails, then succeeds at i=2, so true is cached and handle()
            // answers RETRY.
            if (null != bUserData) {
                if (swapBUserSession(bUserData)) {
                    sessionUpdatedSuccess = true
                    fRet = true
                    break
                }
            } else if (null != cUserData) {
                if (swapCUserSession(cUserData)) {
                    sessionUpdatedSuccess = true
                    fRet = true
                    break
                }
            }
        }
        if (!fRet) {
            // Cached before toLogin(); the logout coroutine later resets it to null through
            // clearData().
            sessionUpdatedSuccess = false
            toLogin()
        }
        return fRet
    }

    private suspend fun toLogin() {
        ExpressApplication.instance().mTopActivity?.also {
            // Only a SupportActivity with a top fragment is redirected; nothing happens if that
            // fragment is already an AppIndexFragment.
            if (it is SupportActivity) {
                it.topFragment?.also { frag->
                    val appIndexCls = Class.forName("com.beldalio.express.launcher.index.AppIndexFragment")
                    if (appIndexCls.isInstance(frag)) {
                        return
                    }
                    // Launched in the activity's scope, so toLogin() returns before logout
                    // finishes; the work waits until the activity is at least CREATED.
                    it.lifecycleScope.launchWhenCreated {
                        // Sends an empty token with method 1 when Google Play services are
                        // available, else 2, before logging out and clearing the cached user.
                        val method = if (ServiceAvailability.isGmsAvailable()) 1 else 2
                        MessageTokenRegister.sendRegistrationToServer("", method)
                        val call = mLoginApi.logOut()
                        call.awaitFlashResponse()
                        clearData()
                        mUserCacheService.cleanUser()
                        // makeRestartActivityTask clears the current task so LoginActivity becomes
                        // its root; the extra carries the AppIndexFragment class name.
                        val intent =  Intent.makeRestartActivityTask(ComponentName(it, "com.beldalio.express.launcher.index.LoginActivity"))
                        intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
                        it.startActivity(intent)
                    }
                }

            }
        }
    }

    override fun clearData() {
        sessionUpdatedSuccess = null
    }

    override suspend fun handle(
        code: Int,
        message: String?,
        data: Any?,
        request: Request
    ): HandleType {

        // Requests whose path contains device_relogin are intercepted directly, without taking the
        // lock or re-logging in.
        if (request.url.toUrl().path.contains("device_relogin")) {
            return HandleType.INTERCEPT
        }

        // A fresh or cached successful swap maps to RETRY; anything else maps to INTERCEPT.
        mutex.withLock {
            return if (swapSession(request)) {
                HandleType.RETRY
            } else {
                HandleType.INTERCEPT
            }
        }
    }

}

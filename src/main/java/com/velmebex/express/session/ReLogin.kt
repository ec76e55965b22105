/*
 * Restores a cached login session by sending the stored tid and sessionid to a relogin endpoint.
 * It uses the business (KA) user when one is cached and the common user otherwise. A successful
 * response, or an error with code 100101, can lead to an app-update dialog. Otherwise the success
 * path saves the returned user, re-registers the push token and optionally refreshes the credit
 * and wallet logins. Any other server error shows its message, and confirming it clears the user
 * and restarts at the login screen. The ProfileStore keys "last_notify_time" and "version_info"
 * are shared by the dialog logic across calls.
 */
package com.velmebex.express.session

import android.app.AlertDialog
import android.content.ComponentName
import android.content.Intent
import android.text.TextUtils
import express.login.callback.FlashMoneyCallback
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.download.ApkUpdateCallback
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseData
import com.velmebex.core.net.call.FlashErrorResponse
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.login.data.BusinessReLoginBody
import com.velmebex.express.login.data.ReLoginRequestBody
import com.velmebex.express.login.service.BLoginService
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.api.ka.KAUserData
import com.velmebex.express.user.api.pub.VersionInfo
import com.velmebex.notification.TokenRegister
import com.google.gson.reflect.TypeToken
import dagger.hilt.android.EntryPointAccessors
import app.ids.CacheApiEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.jetbrains.anko.alert
import app.prefs.ProfileStore
import com.velmebex.express.ph.R
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.IOException
import javax.inject.Inject

class ReLogin @Inject constructor() : FlashMoneyCallback {

    /**
     * The API fields are filled by field injection after construction, so they must not be read
     * inside the constructor.
     */
    @Inject
    lateinit var flpForeignApi: FlpForeignApi
    @Inject
    lateinit var fcpForeignApi: FcpForeignApi
    @Inject
    lateinit var fcpCacheApi: FcpCacheApi

    /**
     * Resolved lazily through a Hilt entry point on the application instance, on first use, rather
     * than injected.
     */
    private val mUserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    /**
     * Saves the KA user and re-registers the push token. With reLoginCredit, it logs into credit
     * only when both open_user_id and user_pin are non-empty, and otherwise clears the stored
     * credit login.
     */
    internal fun bReloginSuccess(data: KAUserData, reLoginCredit: Boolean = false) {
        mUserCacheService.saveKaUser(data)
        TokenRegister.sendRegistrationToServer()
        if (reLoginCredit) {
            // TextUtils.isEmpty is true for null, so the !! on the next line cannot meet a null
            // here.
            if (!TextUtils.isEmpty(data.profile?.open_user_id) && !TextUtils.isEmpty(data.profile?.user_pin))
                fcpForeignApi.fcpLogin(OpenLoginBody(data.profile?.open_user_id!!, data.profile?.user_pin!!))
            else
                fcpCacheApi.clearFcpLogin()
        }
    }

    /**
     * Decides whether to prompt for an update for a KA user. The success step runs either right
     * away or from the "later" button. It does not run from the upgrade button.
     */
    internal fun notifyBVersionUpdata(data: KAUserData, reLoginCredit: Boolean = false) {
        val curTime = System.currentTimeMillis()
        val lastTime = ProfileStore.getCustomAppProfile("last_notify_time")
        // With no stored time the interval is 0, which fails the "interval > 0" test below, so the
        // dialog is shown.
        val interval = if (!TextUtils.isEmpty(lastTime)) curTime - lastTime.toLong() else 0
        val old = ProfileStore.getAnyObject("version_info", VersionInfo::class.java)
        // True only when the version_info saved by the previous relogin has the same version as
        // this response. The caller saves the new value only after this call returns.
        val isOldVersion = if (old != null) old.version == data.version_info!!.version else false
        // An optional update for the same version that was postponed less than three days ago is not prompted again
        val alert: AlertDialog? = if (interval > 0 && interval < 259200000L && data.version_info?.compulsory == false && isOldVersion) {
            bReloginSuccess(data, reLoginCredit)
            null;
        } else {

            // If no top activity exists or it is finishing, no dialog is built. The user is then
            // not saved on this call.
            ExpressApplication.instance().mTopActivity?.let {
                val activity = if (it.isFinishing) null else it
                activity?.alert(data.version_info?.release_note ?: "", it.getString(R.string.new_version_found)) {
                    positiveButton(it.getString(R.string.upgrade_now)) {
                        // Only starts the APK download. The user is not saved on this path.
                        ApkDownloadTask(activity, ApkUpdateCallback(activity)).execute(data.version_info!!.download_url, "flash_express.apk")
                    }
                    // A compulsory update gets no "later" button. Since the dialog is not
                    // cancelable, upgrading is the only way out.
                    if (data.version_info?.compulsory == false) {
                        negativeButton(it.getString(R.string.upgrade_later)) {
                            bReloginSuccess(data, reLoginCredit)
                            // Records the postponement time that gates the skip test above on the
                            // next relogin.
                            ProfileStore.addCustomAppProfile("last_notify_time", System.currentTimeMillis().toString())
                        }
                    }
                }?.build()
            }
        }
        // build() returns a dialog that is not yet shown, so these flags are set before show()
        // below.
        alert?.setCancelable(false)
        alert?.setCanceledOnTouchOutside(false)
        alert?.show()
    }

    /**
     * Same flow as notifyBVersionUpdata for a common user, also passing reLoginWallet on to
     * reloginSuccess.
     */
    internal fun notifyVersionUpdate(data: UserData, reLoginCredit: Boolean = false, reLoginWallet: Boolean = false) {
        val curTime = System.currentTimeMillis()
        val lastTime = ProfileStore.getCustomAppProfile("last_notify_time")
        val interval = if (!TextUtils.isEmpty(lastTime)) curTime - lastTime.toLong() else 0
        val old = ProfileStore.getAnyObject("version_info", VersionInfo::class.java)
        val isOldVersion = if (old != null) old.version == data.version_info!!.version else false
        // An optional update for the same version that was postponed less than three days ago is not prompted again
        val alert: AlertDialog? = if (interval > 0 && interval < 259200000L && !data.version_info!!.compulsory && isOldVersion) {
            reloginSuccess(data, reLoginCredit, reLoginWallet)
            null
        } else {
            ExpressApplication.instance().mTopActivity?.let {
                val activity = if (it.isFinishing) null else it
                activity?.alert(data.version_info?.release_note ?: "", it.getString(R.string.new_version_found)) {
                    positiveButton(it.getString(R.string.upgrade_now)) {
                        ApkDownloadTask(activity, ApkUpdateCallback(activity)).execute(data.version_info?.download_url ?: "", "flash_express.apk")
                    }
                    if (data.version_info?.compulsory == false) {
                        negativeButton(it.getString(R.string.upgrade_later)) {
                            reloginSuccess(data, reLoginCredit, reLoginWallet)
                            ProfileStore.addCustomAppProfile("last_notify_time", System.currentTimeMillis().toString())
                        }
                    }
                }?.show()
            }
        }
        // The dialog was already shown by show() above; here dismissal by back or by touching
        // outside is disabled.
        alert?.apply { setCancelable(false); setCanceledOnTouchOutside(false) }
    }

    /**
     * Like bReloginSuccess for a common user. It can also log into the wallet when both
     * flp_open_user_id and flp_pin are non-empty. No wallet state is cleared when they are empty.
     */
    internal fun reloginSuccess(data: UserData, reLoginCredit: Boolean = false, reLoginWallet: Boolean = false) {
        mUserCacheService.saveUser(data)
        TokenRegister.sendRegistrationToServer()
        if (reLoginCredit) {
            if (!TextUtils.isEmpty(data.profile?.open_user_id) && !TextUtils.isEmpty(data.profile?.user_pin))
                fcpForeignApi.fcpLogin(OpenLoginBody(data.profile?.open_user_id!!, data.profile?.user_pin!!))
            else
                fcpCacheApi.clearFcpLogin()
        }
        if (reLoginWallet) {
            if (!TextUtils.isEmpty(data.profile?.flp_open_user_id) && !TextUtils.isEmpty(data.profile?.flp_pin)){
                flpLogin(WalletLoginBody(data.profile?.flp_open_user_id?:"",data.profile?.flp_pin?:""))
            }
        }
    }

    /**
     * Callback entry point. A null id or pin throws at the !!.
     */
    override fun flashMoneyLogin(openUserId: String?, userPin: String?) {
        fcpForeignApi.fcpLogin(OpenLoginBody(openUserId!!, userPin!!))
    }

    override fun flashMoneyLogOut() {
        flpForeignApi.openLogout()
    }

    private fun flpLogin(body:WalletLoginBody){
        flpForeignApi.openLogin(body)
    }

    /**
     * A cached KA user takes precedence over a common user. With neither cached, nothing is sent.
     */
    override fun reLogin(reLoginCredit: Boolean, reLoginWallet: Boolean) {
        val user = mUserCacheService.commonUser()
        val kaUser = mUserCacheService.kaUser()
        if (kaUser != null) {
            // Runs on GlobalScope, so the request is not tied to any activity lifecycle.
            // awaitFlashResponse suspends, so the Main dispatcher is not blocked.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    // A new Retrofit instance is built for each call, so the base URL is read from
                    // fetchCallUrl at the time of the call.
                    val reqData =
                        Retrofit.Builder()
                            .client(OkHttpClientProvider.getClientInstance())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(fetchCallUrl())
                            .build().create(BLoginService::class.java).businessReLogin(
                            BusinessReLoginBody(kaUser.tid, kaUser.sessionid)
                        ).awaitFlashResponse()
                    // Only code 1 counts as success. A non-null response with any other code that
                    // did not throw is ignored.
                    if (reqData != null && reqData.code == 1) {
                        if (reqData.data!!.version_info != null)
                            notifyBVersionUpdata(reqData.data!!, reLoginCredit)
                        else
                            bReloginSuccess(reqData.data!!, reLoginCredit)

                        // Saved after the notify call so that the comparison there still sees the
                        // previous version. A null version_info is also stored.
                        ProfileStore.saveAnyObject("version_info", reqData.data!!.version_info)
                    }
                } catch (e: FlashErrorResponse) {
                    // The cast yields null if the error body is not a ResponseData. In that case
                    // the error is dropped without any dialog.
                    val resBody = e.errorResponse as? ResponseData<KAUserData>
                    if (resBody != null) {
                        // 100101: the server asks for a version update
                        if (e.errorResponse.code == 100101)
                            notifyBVersionUpdata(resBody.data!!, reLoginCredit)
                        else {

                            // For other error codes, the server message is shown. Confirming
                            // clears the cached user and sends the user back to the login flow.
                            ExpressApplication.instance().mTopActivity?.let { topActivity ->
                                val activity = if (topActivity.isFinishing) null else topActivity
                                activity?.alert(e.errorResponse.message) {
                                    positiveButton(android.R.string.yes) {
                                        mUserCacheService.cleanUser()
                                        // makeRestartActivityTask clears the existing task, so
                                        // back navigation cannot return to the session screens.
                                        val intent = Intent.makeRestartActivityTask(ComponentName(topActivity, "com.beldalio.express.launcher.index.LoginActivity"))
                                        intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
                                        topActivity.startActivity(intent)
                                    }
                                }?.show()?.apply { setCanceledOnTouchOutside(false) }
                            }
                        }
                        // Stored for every error code, including the ones that only show a
                        // message.
                        ProfileStore.saveAnyObject("version_info", resBody.data?.version_info)
                    }
                } catch (e: IOException) {
                    // Network failures are only logged. The session stays as cached, and no retry
                    // is made.
                    e.printStackTrace()
                }
            }
        } else if (user != null) {
            // Common-user branch. It mirrors the KA branch but uses LoginService and passes
            // reLoginWallet through.
            GlobalScope.launch(Dispatchers.Main) {
                try {
                    val reqData =
                        Retrofit.Builder()
                            .client(OkHttpClientProvider.getClientInstance())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(fetchCallUrl())
                            .build().create(LoginService::class.java).relogin(
                    ReLoginRequestBody(user.tid, user.sessionid)
                ).awaitFlashResponse()
                    if (reqData != null && reqData.code == 1) {
                        if (reqData.data!!.version_info != null)
                            notifyVersionUpdate(reqData.data!!, reLoginCredit, reLoginWallet)
                        else
                            reloginSuccess(reqData.data!!, reLoginCredit,reLoginWallet)
                        // As in the KA branch, saving after the notify call keeps the version
                        // comparison against the previous response.
                        ProfileStore.saveAnyObject("version_info", reqData.data!!.version_info)
                    }
                } catch (e: FlashErrorResponse) {
                    val resBody = e.errorResponse as? ResponseData<UserData>
                    if (resBody != null) {
                        // 100101: the server asks for a version update
                        if (e.errorResponse.code == 100101)
                            // Update required: the update dialog takes over. The user is saved
                            // only if the update is optional and postponed, or skipped by the
                            // interval rule.
                            notifyVersionUpdate(resBody.data!!, reLoginCredit, reLoginWallet)
                    else {
                            ExpressApplication.instance().mTopActivity?.let { topActivity ->
                                val activity = if (topActivity.isFinishing) null else topActivity
                                activity?.alert(e.errorResponse.message) {
                                    positiveButton(android.R.string.yes) {
                                        mUserCacheService.cleanUser()
                                        val intent = Intent.makeRestartActivityTask(ComponentName(topActivity, "com.beldalio.express.launcher.index.LoginActivity"))
                                        intent.putExtra("fragment_class_name", "com.beldalio.express.launcher.index.AppIndexFragment")
                                        topActivity.startActivity(intent)
                                    }
                                }?.show()?.apply { setCanceledOnTouchOutside(false) }
                            }
                        }
                        // In this branch, version_info from an error body is stored for every code.
                        ProfileStore.saveAnyObject("version_info", resBody.data?.version_info)
                    }
                } catch (e: IOException) {
                    // As above, IO errors are only printed.
                    e.printStackTrace()
                }
            }
        }
    }

}

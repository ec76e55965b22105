/*
 * A settings screen that wires each row and button of its layout to an action once the view is
 * ready. Logout shows a confirm dialog, then runs its steps in order in a lifecycle coroutine:
 * token call, logout request, clearing the session and user cache, then restarting into
 * LoginActivity on a fresh task. The version row is drawn from the VersionInfo stored under
 * "version_info" in ProfileStore, compared with AppInfo.version. The same info is read again on
 * click to offer the download dialog. The other rows log an event and/or open a fragment or web
 * page.
 */
package com.velmebex.enterpriseuser.set

import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.ids.CacheApiEntryPoint
import app.ids.SessionHandlerEntryPoint
import appinfo.AppInfo
import app.prefs.ProfileStore
import app.services.MobileServices
import com.beldalio.express.launcher.index.AppIndexFragment
import com.beldalio.express.launcher.index.LoginActivity
import com.velmebex.common.HomeLogReporter
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.download.ApkUpdateCallback
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.ResponseHandler
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.express.core.BaseURL
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.ph.R
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.settings.AboutFragment
import com.velmebex.express.settings.AgreementFragment
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.pub.VersionInfo
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.utils.startWebActivity
import com.velmebex.notification.MessageTokenRegister
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.jetbrains.anko.alert
import org.jetbrains.anko.px2dip
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@AndroidEntryPoint
class BSettingFragment : BSettingFragmentHiltBase() {

    private fun initViews() {

    }

    override fun getLayoutRes() = R.layout.fragment_bsetting

    /**
     * Resolved through the Hilt entry point on the application on first use, not by field
     * injection; logout clears the cached user through it.
     */
    val mUserCacheService: UserCacheService by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            CacheApiEntryPoint::class.java
        ).userCacheService()
    }

    /**
     * Also resolved lazily from the application component; logout casts it to
     * SessionTimeoutHandler and skips clearData when it is any other ResponseHandler.
     */
    val sessionHandler: ResponseHandler by lazy {
        EntryPointAccessors.fromApplication(
            ExpressApplication.instance(),
            SessionHandlerEntryPoint::class.java
        ).sessionHandler()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewPrepared(view: View?, savedInstanceState: Bundle?) {
        // Tapping the title bar finishes the whole host activity rather than popping this
        // fragment.
        requireView().findViewById<TitleBar>(R.id.titleBar).setOnClickListener {
            _mActivity.finish()
        }
        requireView().findViewById<Button>(R.id.logoutBtn).setOnClickListener {
            // Declared before the builder so the custom view's click listeners can capture it; it
            // holds the shown dialog by the time either button can be tapped, and the safe calls
            // cover the null case.
            var d: DialogInterface? = null
            d = requireActivity().alert {
                customView = LayoutInflater.from(context)
                    .inflate(R.layout.hint_onebtn, null).apply {
                    findViewById<TextView>(R.id.tvHint).text =
                        getString(R.string.logout_current_user)
                    findViewById<TextView>(R.id.tvCancel).text =
                        getString(R.string.cancel)
                    findViewById<TextView>(R.id.tvConfirm).text =
                        getString(R.string.confirm)
                    findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                        d?.dismiss()
                    }
                    findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                        // Each step below runs in order on the fragment's lifecycle scope, and the
                        // coroutine is suspended while the lifecycle is below CREATED.
                        lifecycleScope.launchWhenCreated {
                            // Sends a token call with a flag of 1 when Google Mobile Services are
                            // available and 2 otherwise.
                            MessageTokenRegister.sendRegistrationToServer(
                                "",
                                if (MobileServices.isGmsAvailable()) 1 else 2
                            )
                            // A new Retrofit instance is built for this one call on the shared
                            // OkHttp client and fetchCallUrl() base; awaitFlashResponse suspends
                            // until loginOut returns, and its result is not read.
                            Retrofit.Builder()
                                .client(OkHttpClientProvider.getClientInstance())
                                .addConverterFactory(GsonConverterFactory.create())
                                .baseUrl(fetchCallUrl())
                                .build().create(
                                    LoginService::class.java
                                ).run { loginOut().awaitFlashResponse() }
                            (sessionHandler as? SessionTimeoutHandler)?.clearData()
                            // Dismiss the dialog only if the fragment's view still exists when logout returns
                            if (this@BSettingFragment.view?.findViewById<Button>(R.id.logoutBtn) != null) {
                                d?.dismiss()
                            }
                            // The cached user is cleared before the login screen is started.
                            mUserCacheService.cleanUser()
                            SchemeFromUtil(ExpressApplication.instance()).saveScreen("")
                            SchemeFromUtil(ExpressApplication.instance()).saveScreenUrl("")
                            // makeRestartActivityTask sets NEW_TASK and CLEAR_TASK, so the current
                            // task is cleared and LoginActivity becomes its root; NEW_TASK also
                            // lets the application context start it.
                            val intent = Intent.makeRestartActivityTask(
                                ComponentName(ExpressApplication.instance(),
                                    LoginActivity::class.java)
                            )
                            intent.putExtra(
                                "fragment_class_name",
                                AppIndexFragment::class.java.canonicalName
                            )
                            ExpressApplication.instance().startActivity(intent)
                            mUserCacheService.cleanUser()
                        }
                    }

                }
            }.show()
        }

        ProfileStore.getAnyObject(
            "version_info",
            VersionInfo::class.java
        )?.let {
            requireView().findViewById<UserTabView>(R.id.versionUpdate).run {
                tvMiddle.layoutParams.width = requireActivity().px2dip(60).toInt()
                tvMiddle.layoutParams.height = requireActivity().px2dip(60).toInt()
                // With a stored version of 2.1 and an installed 2.0, the red dot is drawn and the
                // arrow shown; when they are equal, resource 0 removes the background and the
                // arrow turns INVISIBLE, still taking up its space.
                tvMiddle.setBackgroundResource(if (AppInfo.version != it.version) R.drawable.red_dot else 0)
                ivRight.visibility =
                    if (AppInfo.version == it.version) View.INVISIBLE else View.VISIBLE
            }
        }
        requireView().findViewById<UserTabView>(R.id.versionUpdate)
            .setOnClickListener {
                // The info is read again at tap time; when nothing is stored or the versions
                // match, the tap does nothing.
                ProfileStore.getAnyObject(
                    "version_info",
                    VersionInfo::class.java
                )?.run {
                    if (AppInfo.version != version) {
                        val b = requireActivity().alert(release_note,
                                                        resources.getString(R.string.new_version_found)) {
                            positiveButton(resources.getString(R.string.upgrade_now)) {
                                // Downloads download_url to a file named flash_express.apk, with
                                // progress and completion handled by ApkUpdateCallback.
                                ApkDownloadTask(_mActivity, ApkUpdateCallback(_mActivity)).execute(
                                    this@run.download_url, "flash_express.apk")
                            }
                            // A compulsory update gets no "later" button, and the outside-touch
                            // dismissal is also turned off further down.
                            if (!compulsory)
                                negativeButton(resources.getString(R.string.upgrade_later)) {
                                    // Postponing stores the current time in milliseconds, as a
                                    // string, under last_notify_time.
                                    ProfileStore.addCustomAppProfile("last_notify_time",
                                                                     System.currentTimeMillis()
                                                                         .toString())
                                }
                        }.show()
                        b.setCanceledOnTouchOutside(false)
                    }
                }
            }
        requireView().findViewById<UserTabView>(R.id.aboutFlash)
            .setOnClickListener {
                start(AboutFragment())
            }
        requireView().findViewById<UserTabView>(R.id.personalInfo)
            .setOnClickListener {
                HomeLogReporter.report("A05004_Change_Personal_Information")
                // Opens the customer web page with showBeneficiary=1 added as the only query
                // parameter; nothing happens if _mActivity is null.
                _mActivity?.startWebActivity(BaseURL.kaCustomerUrl() + "?showBeneficiary=1")
            }
        requireView().findViewById<UserTabView>(R.id.languageSetting)
            .setOnClickListener {
                start(RestartFragment())
            }
        requireView().findViewById<UserTabView>(R.id.serviceAgreement)
            .setOnClickListener {
                // The event is reported before the agreement fragment is pushed.
                HomeLogReporter.report("A05003_Check_Service_Agreement")
                start(AgreementFragment())
            }
    }
}

/*
 * Implements the settings screen: onViewPrepared binds each row's click to a handler that pushes a
 * child fragment, opens a web page, shows an update dialog or runs logout. The cached
 * "version_info" object in ProfileStore is read twice, once to draw the update badge and again on
 * click, so both agree on whether an update exists. The injected services hold the user,
 * credit-pay and wallet state. Logout reads that state and then clears it before restarting the
 * app at the login screen.
 */
package com.velmebex.express.settings

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.lifecycle.lifecycleScope
import appinfo.AppInfo
import express.login.callback.FlashMoneyCallback
import com.velmebex.common.HomeLogReporter
import com.velmebex.core.app.ExpressApplication
import com.velmebex.core.app.fetchCallUrl
import com.velmebex.core.download.ApkDownloadTask
import com.velmebex.core.download.ApkUpdateCallback
import com.velmebex.core.net.OkHttpClientProvider
import com.velmebex.core.net.extensions.awaitFlashResponse
import com.velmebex.creditpay.api.FcpCacheApi
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.express.address.DefaultAddressSupplier
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.flp.api.FlpForeignApi
import com.velmebex.express.flp.api.WalletCacheApi
import com.velmebex.express.login.SetPasswordFragment
import com.velmebex.express.login.service.LoginService
import com.velmebex.express.main.api.ViewVisibilitySwitch
import com.velmebex.express.person.PersonalFragment
import com.velmebex.express.ph.R
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.user.api.UserCacheService
import com.velmebex.express.user.api.pub.VersionInfo
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.utils.startWebActivity
import com.velmebex.notification.MessageTokenRegister
import com.velmebex.utils.clickWithTrigger
import com.velmebex.utils.safeDismiss
import com.velmebex.widget.tabview.UserTabView
import com.velmebex.widget.titlebar.TitleBar
import com.beldalio.express.launcher.index.AppIndexFragment
import com.beldalio.express.launcher.index.LoginActivity
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.delay
import org.jetbrains.anko.alert
import org.jetbrains.anko.internals.AnkoInternals
import org.jetbrains.anko.px2dip
import app.prefs.ProfileStore
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.services.MobileServices

/**
 * Hilt fills the lateinit fields below before the view is prepared, so handlers may use them
 * without null checks.
 */
@AndroidEntryPoint
class SettingsFragment : SettingsFragmentBase() {

    @Inject
    lateinit var reLogin: FlashMoneyCallback

    @Inject
    lateinit var userCacheService: UserCacheService

    @Inject
    lateinit var fcpForeignApi: FcpForeignApi

    @Inject
    lateinit var fcpCacheApi: FcpCacheApi

    /**
     * Only flag values 1 and 2 are acted on here: 1 adds the beneficiary query to the account
     * page, and 2 shows the password row group.
     */
    @Inject
    lateinit var visibilitySwitch: ViewVisibilitySwitch

    @Inject
    lateinit var flpForeignApi: FlpForeignApi

    @Inject
    lateinit var walletCacheApi: WalletCacheApi

    override fun getLayoutRes(): Int = R.layout.fragment_settings

    private fun noOp() {}

    /**
     * Pops back to the previous fragment when one exists; otherwise this is the root fragment and
     * the whole activity is finished.
     */
    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        if (preFragment != null) {
            pop()
        } else {
            _mActivity.finish()
        }
    }

    private fun onPersonalInfoClick(@Suppress("UNUSED_PARAMETER") view: View) {
        HomeLogReporter.report("A05004_Change_Personal_Information")
        // Requires a cached user with a profile; the non-null assertions here and on the next line
        // throw otherwise.
        val data = userCacheService.commonUser()!!
        // Only cod_enabled == true takes the web branch; null or false falls through to the native
        // PersonalFragment.
        if (data.profile!!.cod_enabled != null && data.profile!!.cod_enabled != false) {
            // For example, flag 1 opens "<user_ui base>account-c?showBeneficiary=1", and any other
            // flag opens plain "account-c".
            if (visibilitySwitch.flag == 1) {
                _mActivity?.let {
                    it.startWebActivity(fetchCallUrl(false, "user_ui") + "account-c?showBeneficiary=1")
                }
            } else {
                _mActivity?.let {
                    it.startWebActivity(fetchCallUrl(false, "user_ui") + "account-c")
                }
            }
            return
        }
        start(PersonalFragment())
    }

    private fun onServiceAgreementClick(@Suppress("UNUSED_PARAMETER") view: View) {
        HomeLogReporter.report("A05003_Check_Service_Agreement")
        start(AgreementFragment())
    }

    private fun onAboutClick(@Suppress("UNUSED_PARAMETER") view: View) {
        start(AboutFragment())
    }

    private fun onLanguageClick(@Suppress("UNUSED_PARAMETER") view: View) {
        start(LanguageFragment())
    }

    private fun onVersionUpdateClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // With no cached version info the click does nothing.
        val version = ProfileStore.getAnyObject("version_info", VersionInfo::class.java)
        if (version != null) {
            // Versions are compared for inequality, not ordering, so any mismatch with the cached
            // version counts as an update.
            if (AppInfo.getVersion() != version.version) {
                requireActivity().alert(version.release_note, resources.getString(R.string.new_version_found)) {
                    positiveButton(resources.getString(R.string.upgrade_now)) {
                        // Downloads from the cached download_url; the callback receives the host
                        // activity.
                        ApkDownloadTask(
                                _mActivity,
                                ApkUpdateCallback(_mActivity)
                        ).execute(version.download_url, "flash_express.apk")
                    }
                    // For a compulsory update no "later" button is added, and touches outside the
                    // dialog cannot cancel it.
                    if (!version.compulsory) {
                        negativeButton(resources.getString(R.string.upgrade_later)) {
                            // Stores the postponement moment as epoch milliseconds in string form.
                            ProfileStore.addCustomAppProfile("last_notify_time", System.currentTimeMillis().toString())
                        }
                    }
                }.show().setCanceledOnTouchOutside(false)
            }
        }
    }

    private fun onLogoutClick(@Suppress("UNUSED_PARAMETER") view: View) {
        // Declared before the builder so the button listeners can capture it; it is assigned only
        // once show() returns.
        var dialog: Dialog? = null
        dialog = requireActivity().alert {
            val dialogView = LayoutInflater.from(context).inflate(R.layout.hint_onebtn, null)
            dialogView.findViewById<TextView>(R.id.tvHint).text = getString(R.string.logout_current_user)
            dialogView.findViewById<TextView>(R.id.tvCancel).text = getString(R.string.cancel)
            dialogView.findViewById<TextView>(R.id.tvConfirm).text = getString(R.string.confirm)
            dialogView.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
                dialog?.dismiss()
            }
            dialogView.findViewById<TextView>(R.id.tvConfirm).setOnClickListener {
                // Runs in the fragment's lifecycle scope, so the work is tied to the fragment and
                // only proceeds while it is at least created.
                this@SettingsFragment.lifecycleScope.launchWhenCreated {
                    // Each secondary session is logged out only when a token for it is cached,
                    // which skips needless calls for users who never signed in there.
                    if (!TextUtils.isEmpty(fcpCacheApi.getFcpToken())) {
                        fcpForeignApi.fcpLogout()
                    }
                    if (!TextUtils.isEmpty(walletCacheApi.getWalletLogin()?.userToken)) {
                        flpForeignApi.openLogout()
                    }
                    // Sends an empty push token to the server; the second argument is 1 when
                    // Google Play services are available and 2 otherwise.
                    MessageTokenRegister.sendRegistrationToServer("", if (MobileServices.isGmsAvailable()) 1 else 2)

                    // Waits 100 ms before the account logout request.
                    delay(100)
                    // Builds a one-off Retrofit client on the shared OkHttp instance against the
                    // default base URL and calls the logout endpoint.
                    val output = Retrofit.Builder()
                            .client(OkHttpClientProvider.getClientInstance())
                            .addConverterFactory(GsonConverterFactory.create())
                            .baseUrl(fetchCallUrl())
                            .build()
                            .create(LoginService::class.java)
                            .loginOut()

                    // The dialog is dismissed and local state is cleared only after this await
                    // returns.
                    output.awaitFlashResponse()
                    dialog?.safeDismiss()
                    // Clears the session, the default delivery and receiver addresses, the cached
                    // user and the saved screen and screen URL.
                    SessionTimeoutHandler.clearData()
                    DefaultAddressSupplier.defaultDeliverAddress = null
                    DefaultAddressSupplier.defaultReceiverAddress = null
                    userCacheService.cleanUser()
                    SchemeFromUtil(ExpressApplication.instance()).saveScreen("")
                    SchemeFromUtil(ExpressApplication.instance()).saveScreenUrl("")

                    userCacheService.cleanUser()
                    // makeRestartActivityTask clears the current task and makes LoginActivity its
                    // root; the extra names AppIndexFragment as the fragment to show.
                    val intent = Intent.makeRestartActivityTask(ComponentName(ExpressApplication.instance(), LoginActivity::class.java))
                    intent.putExtra("fragment_class_name", AppIndexFragment::class.java.canonicalName)
                    ExpressApplication.instance().startActivity(intent)
                }
            }
            customView = dialogView
        }.show() as Dialog
    }

    /**
     * Binds every row's click handler and sets up the version badge and the logoff text each time
     * the view is prepared.
     */
    @SuppressLint("StringFormatInvalid")
    override fun onViewPrepared(@Suppress("UNUSED_PARAMETER") view: View?, @Suppress("UNUSED_PARAMETER") savedInstanceState: Bundle?) {
        requireView().findViewById<TitleBar>(R.id.titleBar).back.setOnClickListener { onBackClick(it) }
        // The password row group is shown only when the switch flag is 2.
        requireView().findViewById<Group>(R.id.group_password).visibility = if (visibilitySwitch.flag == 2) View.VISIBLE else View.GONE
        requireView().findViewById<UserTabView>(R.id.personalInfo).setOnClickListener { onPersonalInfoClick(it) }
        requireView().findViewById<Button>(R.id.logoutBtn).setOnClickListener { onLogoutClick(it) }
        requireView().findViewById<UserTabView>(R.id.serviceAgreement).setOnClickListener { onServiceAgreementClick(it) }
        requireView().findViewById<UserTabView>(R.id.aboutFlash).setOnClickListener { onAboutClick(it) }
        val version = ProfileStore.getAnyObject("version_info", VersionInfo::class.java)
        if (version != null) {
            // The middle view is sized from px2dip(60) before its background is chosen.
            requireView().findViewById<UserTabView>(R.id.versionUpdate).tvMiddle.layoutParams.width = requireActivity().px2dip(60).toInt()
            requireView().findViewById<UserTabView>(R.id.versionUpdate).tvMiddle.layoutParams.height = requireActivity().px2dip(60).toInt()
            // Shows the red dot and the right arrow only when the installed version differs from
            // the cached one; the arrow is made invisible, not gone, so the row keeps its layout.
            requireView().findViewById<UserTabView>(R.id.versionUpdate).tvMiddle.setBackgroundResource(if (AppInfo.getVersion() != version.version) R.drawable.red_dot else 0)
            requireView().findViewById<UserTabView>(R.id.versionUpdate).ivRight.visibility = if (AppInfo.getVersion() != version.version) View.VISIBLE else View.INVISIBLE
        }
        requireView().findViewById<UserTabView>(R.id.languageSetting).setOnClickListener { onLanguageClick(it) }
        requireView().findViewById<UserTabView>(R.id.versionUpdate).setOnClickListener { onVersionUpdateClick(it) }
        requireView().findViewById<UserTabView>(R.id.person_privacy_manager).clickWithTrigger { start(PrivacyManagerFragment()) }
        val iSetPassword = requireView().findViewById<UserTabView>(R.id.set_password)
        iSetPassword.clickWithTrigger {
            // Opens the password screen in a separate shell activity and passes the fragment class
            // to show as an extra.
            AnkoInternals.internalStartActivity(
                    requireActivity(),
                    UserShellActivity::class.java,
                    arrayOf("fragment_class_name" to SetPasswordFragment::class.java.canonicalName)
            )
        }
        val subOne = getString(R.string.logoff_current_account)
        val subTwo = getString(R.string.please_handle_with_caution)
        // Renders the two strings side by side in different colours through HTML font tags.
        requireView().findViewById<TextView>(R.id.logoff).text = Html.fromHtml(String.format("<font color=#FF6A6A>%s</font> <font color=#303133>%s</font>", subOne, subTwo))
        requireView().findViewById<TextView>(R.id.logoff).clickWithTrigger {
            // With a null or empty mobile number the click does nothing; otherwise the
            // cancel-reminder page opens with the number as its mobile query parameter.
            val phone = userCacheService.commonUser()?.profile?.mobile
            if (!TextUtils.isEmpty(phone)) {
                _mActivity?.let {
                    it.startWebActivity(fetchCallUrl(false, "user_ui") + "cancel-reminder?mobile=" + phone)
                }
            }
        }
    }
}

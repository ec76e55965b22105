package com.velmebex.express.login

import android.app.Activity
import android.content.DialogInterface
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import com.velmebex.express.session.SessionTimeoutHandler
import com.velmebex.express.utils.SchemeFromUtil
import android.os.Environment
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowEnvironment
import standin.backend.StaffSide
import java.net.URL
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import app.ids.CacheApiEntryPoint
import com.beldalio.express.launcher.index.LoginActivity
import dagger.hilt.android.EntryPointAccessors
import org.robolectric.RuntimeEnvironment
import com.velmebex.express.R
import com.velmebex.common.activity.me.SettingActivity
import com.velmebex.enterpriseuser.main.DeliveryHomeFragment
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.main.ui.BMainActivity
import com.velmebex.express.settings.SettingsFragment
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.view.allViews
import com.beldalio.express.launcher.index.AppIndexFragment
import com.velmebex.express.core.BaseURL
import com.velmebex.express.web.FlashWebActivity
import language.LanguageStore
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import java.io.File
import android.content.Intent
import com.velmebex.common.advertisement.AdvertisementActivity
import com.velmebex.common.advertisement.AdvertisementFragment
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.register.RegisterFragment
import org.jetbrains.anko.internals.AnkoInternals
import com.velmebex.identity.certification.IdCardFragment
import com.velmebex.identity.util.DupOs
import com.velmebex.express.parcel.query.ui.ParcelQueryActivity
import android.widget.CompoundButton
import com.velmebex.enterpriseuser.set.KAMineHomeFragment
import com.velmebex.express.main.ui.PrivacyDialog2
import com.velmebex.widget.tabview.UserTabView
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.backend.AccountEndpoints
import java.time.Duration

/** The login jobs, from the app's start: the guest index's "Log in" opens the login pager. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LoginJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /** Start → welcome → guest index → "Log in": the pager with its personal and KA pages. */
    private fun openLogin(): FragmentActivity {
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val index = harness.followFrom(welcome) as LoginActivity
        index.findViewById<View>(R.id.loginBtn).performClick()
        return harness.followFrom(index) as FragmentActivity
    }

    private fun <T : View> Activity.view(id: Int): T = findViewById(id)

    /** The personal page by SMS code: asks for a code, types the one the stand-in's SMS centre sent, logs in. */
    private fun smsLogin(login: FragmentActivity, mobile: String) {
        submitSmsLogin(login, mobile)
        // a newer version is offered first: "later" goes on with the login
        val later = { ShadowAlertDialog.getLatestAlertDialog()?.getButton(DialogInterface.BUTTON_NEGATIVE)?.takeIf { it.text == login.getString(R.string.upgrade_later) } }
        until { shadowOf(login).peekNextStartedActivity() != null || later() != null }
        later()?.performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
    }

    private fun submitSmsLogin(login: FragmentActivity, mobile: String) {
        login.view<EditText>(R.id.mobileInput).setText(mobile)
        login.view<View>(R.id.login_type).performClick() // from the password panel to the SMS code
        login.view<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        val code = AccountEndpoints.smsCode(mobile)
        assertNotNull(code)
        login.view<EditText>(R.id.codeInputEditView).setText(code)
        login.view<CheckBox>(R.id._service_agreement).isChecked = true
        login.view<View>(R.id.loginBtn).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/new_device_login"))
    }

    /** Login by SMS, the main screen's Me tab, its settings row: the settings page (where the settings tests begin). */
    private fun openSettings(mobile: String) = openSettingsFrom(openLogin(), mobile) {}

    private fun openSettingsFrom(login: FragmentActivity, mobile: String, check: (UserMainActivity) -> Unit): SettingActivity {
        smsLogin(login, mobile)
        val main = harness.followFrom(login) as UserMainActivity
        check(main)
        main.view<View>(R.id.meTabButton).performClick()
        val me = main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }
        assertTrue(mobile in harness.record(main, "me-tab"))
        me.requireView().findViewById<View>(R.id.settings).performClick()
        val settings = harness.followFrom(main) as SettingActivity
        assertTrue(settings.supportFragmentManager.fragments.any { it is SettingsFragment })
        return settings
    }

    @Test
    fun smsLoginOpensTheCustomerMainScreenWhoseMeTabOpensSettings() {
        val login = openLogin()
        val texts = harness.record(login, "login")
        assertTrue(login.supportFragmentManager.fragments.any { it is IndexFragment })
        assertTrue("pager tabs: $texts", "Personal account" in texts && "KA account" in texts)
        val settings = openSettingsFrom(login, "0917555" + "1234") { main ->
            val tabs = harness.record(main, "main")
            assertTrue("tabs: $tabs", listOf("Home", "Records", "Deliver", "Radar", "Me").all { it in tabs })
        }
        assertTrue("Log out" in harness.record(settings, "settings"))
    }

    /** Settings → "Log out" → confirm: the stand-in ends the session, the cache is empty, the guest index opens. */
    @Test
    fun logOutEndsTheSessionAndReturnsToTheGuestIndex() {
        val settings = openSettings("0917555" + "1616")
        val user = users().commonUser()!!
        settings.view<View>(R.id.logoutBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        until { shadowOf(settings).peekNextStartedActivity() != null }
        val next = shadowOf(settings).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next.component?.className)
        assertEquals(AppIndexFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        assertEquals(null, users().commonUser())
        val renewal = harness.post("/api/user/v1/auth/device_relogin", """{"sessionid":"${user.sessionid}","tid":"${user.tid}"}""")
        assertTrue("the old session is over: $renewal", "100112" in renewal)
    }

    /** Settings → "log off this account" opens the in-app browser on the account-cancel page for the number. */
    @Test
    fun deleteAccountOpensTheCancelPageInTheBrowser() {
        val mobile = "0917555" + "1818"
        val settings = openSettings(mobile)
        settings.view<View>(R.id.logoff).performClick()
        val web = harness.followFrom(settings) as FlashWebActivity
        harness.waitFor(Duration.ofSeconds(1))
        val loaded = shadowOf(web.findViewById<ViewGroup>(android.R.id.content).allViews.filterIsInstance<WebView>().single()).lastLoadedUrl
        assertTrue(loaded, loaded.endsWith("user-ui/#/cancel-reminder?mobile=$mobile"))
    }

    /**
     * With a newer version in the stand-in's data, Settings offers it and its download is fetched; about shows the
     * version; agreements open the service agreement page; language Lao restarts the main screen in Lao.
     */
    @Test
    fun aboutAgreementsAndLanguageFromSettings() {
        val login = openLogin()
        StaffSide.changeData("version.json", """{"version":"99.0","compulsory":false,"apk":"velmebex-express.apk","release_note":"New"}""")
        val settings = openSettingsFrom(login, "0917555" + "1210") {}
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED) // as on a device
        settings.view<View>(R.id.versionUpdate).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(harness.awaitRequest("GET /files/app/velmebex-express.apk"))
        fun page(row: Int): List<String> {
            settings.view<View>(row).performClick()
            harness.waitFor(Duration.ofMillis(500))
            return harness.record(settings, "settings-page")
        }
        assertTrue("Version 1.0.0" in page(R.id.aboutFlash))
        settings.onBackPressed(); harness.waitFor(Duration.ofMillis(500))
        page(R.id.serviceAgreement)
        settings.view<View>(R.id.agreementService).performClick()
        harness.waitFor(Duration.ofSeconds(1))
        val web = settings.window.decorView.allViews.filterIsInstance<WebView>().single { it.isShown }
        assertEquals(BaseURL.serviceAgreementUrl(), shadowOf(web).lastLoadedUrl)
        settings.onBackPressed(); settings.onBackPressed(); harness.waitFor(Duration.ofMillis(500))
        page(R.id.languageSetting)
        settings.view<View>(R.id.languageLao).performClick()
        assertEquals("lo_LA", LanguageStore.getLocal().toString())
        val main = harness.followFrom(settings)!!
        assertEquals(UserMainActivity::class.java, main.javaClass)
        assertTrue("the tabs read in Lao", "ໜ້າຫຼັກ" in harness.record(main, "main-lo"))
    }

    /** A newer, optional version offered at login: back on its prompt (cancel) goes on with the login as "later" does. */
    @Test
    fun backOnTheOptionalUpdateGoesOnWithTheLogin() {
        val login = openLogin()
        StaffSide.changeData("version.json", """{"version":"99.0","compulsory":false,"apk":"velmebex-express.apk","release_note":"New"}""")
        val mobile = "0917555" + "1211"
        submitSmsLogin(login, mobile)
        val prompt = { ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing && it.getButton(DialogInterface.BUTTON_NEGATIVE)?.text == login.getString(R.string.upgrade_later) } }
        assertTrue(until { prompt() != null })
        prompt()!!.cancel()
        until { shadowOf(login).peekNextStartedActivity() != null }
        assertEquals(UserMainActivity::class.java.name, shadowOf(login).nextStartedActivity?.component?.className)
        assertEquals(mobile, users().commonUser()?.profile?.mobile)
    }

    /** The privacy dialog the main screen shows: agreeing sends the three agreements, and the cache holds them once the server took them. */
    private fun agreeToPrivacy() {
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._agree).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/api/agreement/add_agree_agreement"))
        until { users().commonUser()?.profile?.agreement_list?.size == 3 }
    }

    /** A new account's main screen asks for the privacy agreements; agreeing stores them on the account and in the cache. */
    @Test
    fun theMainScreenAsksANewAccountToAcceptThePrivacyAgreements() {
        val login = openLogin()
        smsLogin(login, "0917555" + "1414")
        harness.followFrom(login) as UserMainActivity
        assertTrue(ShadowDialog.getLatestDialog() is PrivacyDialog2 && ShadowDialog.getLatestDialog().isShowing)
        agreeToPrivacy()
        assertEquals(listOf("CUSTOMER_SERVICE_INFO", "CUSTOMER_BASE_INFO", "CUSTOMER_PRIVACY_INFO"), users().commonUser()!!.profile!!.agreement_list)
        val user = users().commonUser()!!
        val renewed = harness.post("/api/user/v1/auth/device_relogin", """{"sessionid":"${user.sessionid}","tid":"${user.tid}"}""")
        assertTrue("the account holds them: $renewed", "CUSTOMER_PRIVACY_INFO" in renewed)
    }

    /** With the session renewed on another device, agreeing is refused (HTTP 401, session expired): the app goes back to the guest index. */
    @Test
    fun agreeingOnceTheSessionWasRenewedElsewhereGoesBackToTheGuestIndex() {
        val login = openLogin()
        smsLogin(login, "0917555" + "1415")
        val main = harness.followFrom(login) as UserMainActivity
        val user = users().commonUser()!!
        // the session handler, an object, keeps its last renewal result for the process: start as a new process does
        SessionTimeoutHandler.clearData()
        harness.post("/api/user/v1/auth/device_relogin", """{"sessionid":"${user.sessionid}","tid":"${user.tid}"}""")
        ShadowDialog.getLatestDialog().findViewById<View>(R.id._agree).performClick()
        until { shadowOf(main).peekNextStartedActivity() != null }
        val next = shadowOf(main).nextStartedActivity
        assertEquals(LoginActivity::class.java.name, next?.component?.className)
        assertEquals(AppIndexFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
    }

    /** Settings → privacy manager shows the agreements held; switching one off and leaving withdraws it and restarts the main screen. */
    @Test
    fun withdrawingAnAgreementInThePrivacyManager() {
        val settings = openSettingsFrom(openLogin(), "0917555" + "1200") { agreeToPrivacy() }
        settings.view<View>(R.id.person_privacy_manager).performClick()
        harness.waitFor(Duration.ofMillis(500))
        val privacy = settings.view<CompoundButton>(R.id.switch_privacy)
        assertTrue(privacy.isChecked && settings.view<CompoundButton>(R.id.switch_base).isChecked)
        privacy.isChecked = false
        settings.onBackPressed()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.update).performClick()
        assertTrue(harness.awaitRequest("POST /gw/oms/customer/api/agreement/delete_agree_agreement"))
        until { shadowOf(settings).peekNextStartedActivity() != null }
        assertEquals(UserMainActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)
        assertEquals(listOf("CUSTOMER_SERVICE_INFO", "CUSTOMER_BASE_INFO"), users().commonUser()!!.profile!!.agreement_list)
    }

    /** Settings → personal info shows the number the server keeps; the email editor refuses a malformed address and keeps a good one. */
    @Test
    fun personalInfoShowsTheNumberAndChangesTheEmail() {
        val mobile = "0917555" + "1180"
        val settings = openSettings(mobile)
        settings.view<View>(R.id.personalInfo).performClick()
        assertTrue(harness.awaitRequest("GET /api/user/v1/info"))
        assertTrue(mobile in harness.record(settings, "personal"))
        settings.view<View>(R.id.v_fragment_personal_email).performClick()
        harness.waitFor(Duration.ofMillis(500))
        for (email in listOf("not-an-email", "me@example.com")) {
            settings.view<EditText>(R.id.v_fragment_email_edit_et).setText(email)
            ShadowToast.reset()
            settings.view<View>(R.id.v_fragment_email_edit_sure).performClick()
            until { ShadowToast.getTextOfLatestToast() != null }
            if (email == "not-an-email") assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast())
            Thread.sleep(700) // the button takes one press in 600 ms
        }
        assertEquals("me@example.com", AccountEndpoints.email(mobile))
        until { settings.view<UserTabView>(R.id.v_fragment_personal_email).tvMiddle.text.toString() == "me@example.com" }
        assertEquals("me@example.com", settings.view<UserTabView>(R.id.v_fragment_personal_email).tvMiddle.text.toString())
    }

    /** The KA main screen's Me tab → settings → "Log out": the KA session ends and the guest index opens. */
    @Test
    fun kaLogOutFromTheMeTabSettings() {
        val login = openLogin()
        val page = kaPage(login)
        page.findViewById<EditText>(R.id.accountInput).setText("KA0001")
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        page.findViewById<EditText>(R.id.passwordInput).setText("ka-pass-1")
        page.findViewById<View>(R.id.loginBtn).performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
        val main = harness.followFrom(login) as BMainActivity
        main.view<View>(R.id.meTabButton).performClick()
        harness.waitFor(Duration.ofMillis(500))
        val me = main.supportFragmentManager.fragments.single { it is KAMineHomeFragment && it.isVisible }
        me.requireView().findViewById<View>(R.id.kaSettings).performClick()
        val shell = harness.followFrom(main)!!
        shell.view<View>(R.id.logoutBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tvConfirm).performClick()
        until { shadowOf(shell).peekNextStartedActivity() != null }
        assertTrue(harness.backend.requests().any { it.endsWith("/account/sign_out") })
        assertEquals(LoginActivity::class.java.name, shadowOf(shell).nextStartedActivity.component?.className)
        assertEquals(null, users().kaUser())
    }

    private fun kaPage(login: FragmentActivity): View {
        login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
        harness.waitFor(Duration.ofMillis(500))
        return login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
    }

    /**
     * Native registration (no in-tree caller: opened from the login page as its "set password" row opens its page, UserShell(RegisterFragment)):
     * a code by SMS, passwords that must match, the agreement; the new account goes on to the ID card upload.
     */
    @Test
    fun nativeRegistrationOpensTheIdCardUploadForTheNewAccount() {
        val login = openLogin()
        AnkoInternals.internalStartActivity(login, UserShellActivity::class.java, arrayOf("fragment_class_name" to RegisterFragment::class.java.canonicalName))
        val shell = harness.followFrom(login)!!
        val mobile = "0917555" + "1313"
        shell.view<EditText>(R.id.mobileInput).setText(mobile)
        shell.view<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        until { AccountEndpoints.smsCode(mobile) != null }
        shell.view<View>(R.id.smsCodeInput).findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        shell.view<CheckBox>(R.id._service_agreement_check).isChecked = true
        shell.view<EditText>(R.id.input_pass).setText("secret12")
        for (confirm in listOf("secret13", "secret12")) {
            shell.view<EditText>(R.id.confirm_input_pass).setText(confirm)
            ShadowToast.reset()
            shell.view<View>(R.id.loginBtn).performClick()
            if (confirm == "secret13") assertEquals("Input password is not same", ShadowToast.getTextOfLatestToast())
        }
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/new_user_reg"))
        until { shadowOf(shell).peekNextStartedActivity() != null }
        val next = shadowOf(shell).nextStartedActivity
        assertEquals(IdCardFragment::class.java.canonicalName, next.getStringExtra("fragment_class_name"))
        assertEquals(mobile, users().commonUser()?.profile?.mobile)
        assertEquals(1, harness.backend.requests().count { it.endsWith("/new_user_reg") })
    }

    /**
     * The advert page (no in-tree caller: opened from the main screen as the welcome screen's monthly advert would, with its image
     * and link): tapping the advert follows its link through the scheme service and closes the page.
     */
    @Test
    fun advertisementFollowsItsLinkAndCloses() {
        val login = openLogin()
        smsLogin(login, "0917555" + "0303")
        val main = harness.followFrom(login) as UserMainActivity
        // the home tab shows the open-screen picture the stand-in serves for the account's grade
        until { SchemeFromUtil(main).screenUrl != null }
        val picture = URL(SchemeFromUtil(main).screenUrl).openStream().use { BitmapFactory.decodeStream(it) }.getPixel(0, 0)
        fun ImageView.shows() = (drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) } == picture
        assertTrue(until { main.view<ImageView>(R.id._screen_home).shows() })
        main.startActivity(Intent(main, AdvertisementActivity::class.java)
            .putExtra(AdvertisementFragment.KEY_LINK, "velmebex://cardsearch?pno=PH0303030303A"))
        val ad = harness.followFrom(main)!!
        assertTrue(until { ad.view<ImageView>(R.id.advertisementImage).shows() })
        harness.record(ad, "advertisement")
        ad.view<View>(R.id.advertisementImage).performClick()
        val next = shadowOf(ad).nextStartedActivity
        assertEquals(ParcelQueryActivity::class.java.name, next?.component?.className)
        assertEquals("PH0303030303A", next.getBundleExtra("params")!!.getString("pno"))
        assertTrue(ad.isFinishing)
        // the next start in a new month shows it on the welcome screen as the month's advert
        harness.toBackground()
        val welcome = harness.launch(harness.launcherIntent())
        assertTrue(until { welcome.view<ImageView>(R.id._screen_welcome).shows() })
    }

    /**
     * Me → avatar → album: the picked picture, compressed, gets an upload key from the server for the account,
     * is put to the issued key, named in images/upload, and the Me tab loads the avatar address that comes back.
     * (DupOs: the upload's compression reads the EXIF orientation through ExifInterface(FileDescriptor), which needs Os.dup.)
     */
    @Test
    @Config(shadows = [DupOs::class])
    fun changingTheAvatarUploadsThePickedPicture() {
        val mobile = "0917555" + "1170"
        val login = openLogin()
        smsLogin(login, mobile)
        val main = harness.followFrom(login) as UserMainActivity
        main.view<View>(R.id.meTabButton).performClick()
        val me = main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }
        me.requireView().findViewById<View>(R.id._icon).performClick()
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO)
        shadowOf(app).latestPopupWindow.contentView.findViewById<View>(R.id.btn_choose_album).performClick()
        val pick = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_PICK, pick.action)
        val picture = File(app.cacheDir, "picked.png")
        val bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        picture.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture)))
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/head/images/upload_path"))
        val put = "PUT /avatars/head/"
        assertTrue(StartHarness.until { harness.backend.requests().any { it.startsWith(put) } })
        assertTrue(harness.awaitRequest("GET /gw/oms/customer/head/images/upload"))
        // The answer is the picture's address, which the Me tab loads into the avatar.
        val avatar = harness.backend.requests().first { it.startsWith(put) }.removePrefix("PUT ")
        assertTrue(harness.awaitRequest("GET $avatar"))
        val icon = me.requireView().findViewById<ImageView>(R.id._icon)
        assertTrue(until { (icon.drawable as? BitmapDrawable)?.bitmap?.run { getPixel(width / 2, height / 2) }?.let { Color.red(it) > 200 && Color.green(it) < 60 } == true })
    }

    private fun users() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
        .userCacheService()

    /** Back from the background, the app renews the session it holds (device_relogin) and goes on to the main screen. */
    @Test
    fun returningToTheAppRenewsTheSession() {
        val login = openLogin()
        smsLogin(login, "0917555" + "2222")
        val users = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
            .userCacheService()
        val before = users.commonUser()!!.sessionid
        harness.toBackground()
        val welcome = harness.launch(harness.launcherIntent())
        until { users.commonUser()?.sessionid != before && shadowOf(welcome).peekNextStartedActivity() != null }
        val after = users.commonUser()?.sessionid
        assertTrue("renewed: $before -> $after", after != null && after != before)
        assertEquals(UserMainActivity::class.java.name, shadowOf(welcome).nextStartedActivity?.component?.className)
    }

    /** Waits until the stand-in has answered the request n times in all (the app sends from its own threads). */
    private fun awaitAnswers(request: String, n: Int) {
        for (i in 0 until 60) {
            if (i > 10 && harness.backend.requests().count { it == request } >= n) break
            harness.waitFor(Duration.ofMillis(100)); Thread.sleep(50)
        }
    }

    /**
     * Lets the app run until what it shows meets the condition, at most 10 s: the stand-in logs a request
     * before the app has read the answer, so a test that stops at the request races the app on a busy machine.
     */
    private fun until(condition: () -> Boolean) = StartHarness.until(condition = condition)

    /** "Set password" by SMS, then the password panel: a wrong password is refused, the new one opens the customer main screen. */
    @Test
    fun setPasswordBySmsThenLogInWithIt() {
        val login = openLogin()
        login.view<View>(R.id.set_password).performClick()
        val shell = harness.followFrom(login)!!
        val mobile = "0917555" + "0000"
        shell.view<EditText>(R.id.mobileInput).setText(mobile)
        shell.view<View>(R.id.smsCodeRequestView).performClick()
        awaitAnswers("POST /api/user/v1/auth/customer/account/user/send_sms_code", 1)
        shell.view<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        // The page's own rules first: letters and digits only, and the confirmation must match.
        for ((password, confirm) in listOf("secret1!" to "secret1!", "secret12" to "secret13", "secret12" to "secret12")) {
            shell.view<EditText>(R.id.input_pass).setText(password)
            shell.view<EditText>(R.id.confirm_input_pass).setText(confirm)
            shell.view<View>(R.id.set_pass).performClick()
            harness.waitFor(Duration.ofSeconds(1)); Thread.sleep(700) // the button takes one press in 600 ms
        }
        until { shell.isFinishing }
        assertEquals(1, harness.backend.requests().count { it.endsWith("/set_password") })
        assertTrue("the set-password page closes once the server took it", shell.isFinishing)

        login.view<EditText>(R.id.mobileInput).setText(mobile)
        login.view<CheckBox>(R.id._service_agreement).isChecked = true
        for ((i, password) in listOf("secret99", "secret12").withIndex()) {
            login.view<EditText>(R.id.input_pass).setText(password)
            ShadowToast.reset()
            Thread.sleep(700) // the button takes one press in 600 ms
            login.view<View>(R.id.loginBtn).performClick()
            val refusal = "Incorrect mobile number or password"
            until { if (i == 0) ShadowToast.getTextOfLatestToast() == refusal else shadowOf(login).peekNextStartedActivity() != null }
            val next = shadowOf(login).nextStartedActivity?.component?.className
            if (i == 0) assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            assertEquals(if (i == 0) null else UserMainActivity::class.java.name, next)
            harness.waitFor(Duration.ofSeconds(1)); Thread.sleep(700) // the button takes one press in 600 ms
        }
    }

    /** The KA page: a wrong password is refused and the page stays; the right one opens the B main screen. */
    @Test
    fun kaLoginRefusesAWrongPasswordThenOpensTheBusinessMainScreen() {
        val login = openLogin()
        val page = kaPage(login)
        page.findViewById<EditText>(R.id.accountInput).setText("KA0001")
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        for ((i, password) in listOf("wrong-pass", "ka-pass-1").withIndex()) {
            page.findViewById<EditText>(R.id.passwordInput).setText(password)
            ShadowToast.reset()
            page.findViewById<View>(R.id.loginBtn).performClick()
            val refusal = "Incorrect account or password"
            until { if (i == 0) ShadowToast.getTextOfLatestToast() == refusal else shadowOf(login).peekNextStartedActivity() != null }
            val next = shadowOf(login).nextStartedActivity
            if (password == "wrong-pass") assertEquals(refusal, ShadowToast.getTextOfLatestToast())
            if (password == "wrong-pass") assertEquals(null, next)
            else {
                assertEquals(BMainActivity::class.java.name, next?.component?.className)
                val main = harness.launch(next!!) as BMainActivity
                assertTrue(main.supportFragmentManager.fragments.any { it is DeliveryHomeFragment && it.isVisible })
                harness.record(main, "b-main")
            }
        }
        harness.record(login, "ka-login")
    }
}

/*
 * Robolectric tests that drive the app from a cold start through the guest index into the C main
 * screen (SMS login) or the B main screen (KA account login), then press tabs and tiles. The
 * checks read which fragment is showing, which requests the backend has recorded, and which
 * activity was started next. Each test builds its screen with openIndex, customerMain or
 * businessMain, so the harness starts once per test and is stopped after it. The scanner test also
 * renders a barcode view to pixels and decodes it to compare with the member number.
 */
package com.velmebex.express.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.ids.CacheApiEntryPoint
import com.beldalio.express.launcher.index.LoginActivity
import com.huawei.hms.ml.scan.HmsScan
import com.velmebex.common.AuthByBarcodeFragment
import com.velmebex.common.DefinedActivity
import com.velmebex.common.HomeFragment
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.velmebex.enterpriseuser.main.BIDBarcodeFragment
import com.velmebex.enterpriseuser.main.DeliveryHomeFragment
import com.velmebex.express.R
import com.velmebex.express.base.ui.UserShellActivity
import com.velmebex.express.core.BaseURL
import com.velmebex.express.login.BLoginFragment
import com.velmebex.express.main.ui.BMainActivity
import com.velmebex.express.record.CRecordListIndexFragment
import com.velmebex.enterpriseuser.record.RecordListIndexFragment
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.start.StartHarness
import com.velmebex.express.utils.SchemeFromUtil
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.web.WebViewFragment
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowAlertDialog
import standin.backend.AccountEndpoints
import standin.backend.HomeTabEndpoints
import standin.backend.StaffSide
import java.time.Duration

/** The home tabs (C and B) and the main screens' tab gates, from the start: login, then the tabs and their tiles. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class HomeTabsJobsTest {
    /**
     * One harness per test instance. Every helper below reads its started activities and its
     * backend's recorded requests.
     */
    private val harness = StartHarness()

    /**
     * Runs after every test, so the next test's openIndex can start the harness again.
     */
    @After
    fun stop() = harness.stop()

    private fun until(condition: () -> Boolean) = StartHarness.until(condition = condition)

    /** Start → welcome → guest index. */
    private fun openIndex(): Activity {
        // The harness must be started before launch; the three-second wait lets the welcome screen
        // move on before its next activity is followed.
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        return harness.followFrom(welcome) as LoginActivity
    }

    /** Guest index → "Log in" → SMS code on the personal page → the C main screen. */
    private fun customerMain(mobile: String): UserMainActivity {
        // The login type toggle must be pressed before the code request. The code typed is the one
        // the backend issued for this number, and the agreement box must be ticked or the login
        // button does not proceed.
        val index = openIndex()
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        login.findViewById<EditText>(R.id.mobileInput).setText(mobile)
        login.findViewById<View>(R.id.login_type).performClick()
        login.findViewById<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        login.findViewById<EditText>(R.id.codeInputEditView).setText(AccountEndpoints.smsCode(mobile))
        login.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        login.findViewById<View>(R.id.loginBtn).performClick()
        // Peek leaves the start queued, so followFrom can still read it.
        until { shadowOf(login).peekNextStartedActivity() != null }
        return harness.followFrom(login) as UserMainActivity
    }

    /** Guest index → "Log in" → the KA page → the B main screen. */
    private fun businessMain(account: String, password: String): BMainActivity {
        val index = openIndex()
        index.findViewById<View>(R.id.loginBtn).performClick()
        val login = harness.followFrom(index) as FragmentActivity
        // Page 1 of the login pager is the KA page. The 500 ms wait lets the pager create it
        // before its fragment is looked up.
        login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
        harness.waitFor(Duration.ofMillis(500))
        // The page is a child fragment of a top-level fragment, so both levels are searched. first
        // throws if no BLoginFragment exists yet.
        val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
        page.findViewById<EditText>(R.id.accountInput).setText(account)
        page.findViewById<EditText>(R.id.passwordInput).setText(password)
        page.findViewById<CheckBox>(R.id._service_agreement).isChecked = true
        page.findViewById<View>(R.id.loginBtn).performClick()
        until { shadowOf(login).peekNextStartedActivity() != null }
        return harness.followFrom(login) as BMainActivity
    }

    /**
     * single throws unless exactly one fragment is visible, so a screen mid-switch fails loudly
     * rather than picking one.
     */
    private fun FragmentActivity.shown(): Fragment = supportFragmentManager.fragments.single { it.isVisible }

    /**
     * The query string is cut off before matching, so "app/get_hide_cfg?x=1" still counts as
     * asked("app/get_hide_cfg").
     */
    private fun asked(path: String) = harness.backend.requests().any { it.substringBefore('?').endsWith(path) }

    private fun webUrl(from: Activity): String {
        // nextStartedActivity removes the start from the queue, so two calls in a row read two
        // different launches.
        val web = shadowOf(from).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, web?.component?.className)
        // The double-bang makes a web start without a URL extra fail here.
        return web.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!
    }

    /** What a scanner reads from the view as drawn, or null. */
    private fun decode(view: View): String? {
        // The view is drawn over white, and must already have a non-zero size: createBitmap with
        // width 0 throws outside runCatching.
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { Canvas(it).run { drawColor(Color.WHITE); view.draw(this) } }
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        // ZXing throws when it finds no code; runCatching turns that, and any other decode
        // failure, into null.
        return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(shot.width, shot.height, pixels)))).text }.getOrNull()
    }

    /**
     * The double-bangs fail the test if no user is cached, which only happens when the login did
     * not complete.
     */
    private fun userId() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
        .userCacheService().commonUser()!!.profile!!.id.toString()

    /** The C main screen opens on home, which asks the switches and the image of the member's grade; Me loads the balances. */
    @Test
    fun customerMainOpensOnHomeWithItsSwitchesAndImageThenTheMeTabLoadsTheBalances() {
        val main = customerMain("0917555" + "3333")
        // A new SchemeFromUtil is built on each call, so screen() re-reads the URL rather than
        // keeping the first value.
        val screen = { SchemeFromUtil(main).screenUrl }
        // Both the switches request and the open-screen URL arrive asynchronously, so the
        // assertions wait for both.
        until { asked("app/get_hide_cfg") && screen() != null }
        assertTrue("${main.shown()}", main.shown() is HomeFragment && asked("app/get_hide_cfg"))
        assertFalse(main.shown().requireView().findViewById<View>(R.id.cl_tab_nav).isShown)
        assertTrue("${screen()}", screen().toString().contains("/integral/open_screen/grade2_")) // data/member_grades.json
        main.findViewById<View>(R.id.meTabButton).performClick()
        until { asked("info/coupon_balance") }
        assertTrue("${main.shown()}", main.shown() is MineHomeFragment)
        // the problem-shipment badge asks only when the switch flag is 3; this build's switch has 2.
        assertFalse(asked("/heartbeat"))
    }

    /** The home tiles open the scanner (its result opens the link), the member barcode, branches and the chat. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun homeTilesOpenTheScannerTheMemberBarcodeBranchesAndTheChat() {
        val main = customerMain("0917555" + "4444")
        val home = main.shown().requireView()
        // The camera permission is granted first; the test then expects the scan tile to start
        // DefinedActivity for a result.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        home.findViewById<View>(R.id.homeScan).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        assertEquals(DefinedActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        val link = BaseURL.radarPreviewUrl()
        // Hands main the scanner's reply. The link it carries must come back as the URL of the web
        // page main opens.
        shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, Intent().putExtra("SCAN_RESULT", HmsScan(link, null)))
        assertEquals(link, webUrl(main))

        home.findViewById<View>(R.id.homeIdCode).performClick()
        val barcode = harness.followFrom(main)!!
        assertTrue(barcode is UserShellActivity && (barcode as FragmentActivity).shown() is IDBarcodeFragment)
        until { barcode.findViewById<TextView>(R.id.barcodeNumber).text.isNotEmpty() }
        // Spaces are stripped before lookup, so a number shown as "1234 5678" is compared as
        // "12345678".
        val number = barcode.findViewById<TextView>(R.id.barcodeNumber).text.toString().replace(" ", "")
        assertEquals("the counter reads $number", userId(), HomeTabEndpoints.memberOf(number))
        val image = barcode.findViewById<ImageView>(R.id.barcodeImage)
        // The image may be drawn after the number appears, so decoding is retried until it
        // matches. until's result is what gets asserted.
        assertTrue("the barcode image reads ${decode(image)}", until { decode(image) == number })

        home.findViewById<View>(R.id.homeBranches).performClick()
        assertTrue(webUrl(main).endsWith("nearby-outlets"))
        // By this point the home screen must already have asked for the service message.
        assertTrue(asked("customer/service/message"))
        home.findViewById<View>(R.id.homeService).performClick()
        // The service tap starts its page asynchronously, so the test waits for the start.
        until { shadowOf(main).peekNextStartedActivity() != null }
        assertTrue(webUrl(main).endsWith("chat"))
        // the help desk routed to its call centre instead (data/help_desk.json): the call-centre page
        StaffSide.changeData("help_desk.json", """{"redirect": 2}""")
        Thread.sleep(700) // the button takes one press in 600 ms
        home.findViewById<View>(R.id.homeService).performClick()
        until { shadowOf(main).peekNextStartedActivity() != null }
        assertEquals(BaseURL.fComm(), webUrl(main))
        home.findViewById<View>(R.id.homeRecords).performClick()
        // The records tile opens a shell activity whose extra names the C records fragment.
        assertEquals(CRecordListIndexFragment::class.java.canonicalName, shadowOf(main).nextStartedActivity.getStringExtra("fragment_class_name"))
    }

    /** The web login page's QR token, opened as the scan would open it, is authorised for this account once. */
    @Test
    fun aWebLoginCodeIsAuthorisedOnceForTheSignedInAccount() {
        val main = customerMain("0917555" + "5555")
        // One token serves both attempts, so the second attempt sends a code that has already been
        // used.
        val token = HomeTabEndpoints.issueQrToken()
        fun authorise(): Activity {
            // A fresh shell each time, carrying the token in the params bundle the fragment reads.
            val shell = harness.launch(Intent(main, UserShellActivity::class.java)
                .putExtra("fragment_class_name", AuthByBarcodeFragment::class.java.canonicalName)
                .putExtra("params", Bundle().apply { putString("token", token) }))
            val sent = { harness.backend.requests().count { it.endsWith("qrcode/auth_qrcode") } }
            // Auth requests are counted before the tap, so only a request sent by this attempt
            // ends the wait.
            val before = sent()
            shell.findViewById<View>(R.id.authUser).performClick()
            until { shell.isFinishing || sent() > before }
            // The extra wait lets the response arrive, so isFinishing reflects the server's answer
            // and not just that a request was sent.
            harness.waitFor(Duration.ofMillis(500))
            return shell
        }
        assertTrue(authorise().isFinishing)
        // The backend records which user authorised the token. It must be the signed-in profile.
        assertEquals(userId(), HomeTabEndpoints.qrAuthorisedBy(token))
        // A used code is refused: the page stays open.
        assertFalse(authorise().isFinishing)
    }

    /** The radar tab shows the radar page once the server lets the account in. */
    @Test
    fun theRadarTabOpensTheRadarPageOnceChecked() {
        val main = customerMain("0917555" + "6666")
        main.findViewById<View>(R.id.radarTabButton).performClick()
        // The web page appears only after the check, so the tab switch is waited on.
        until { main.shown() is WebViewFragment }
        assertTrue(asked("radar/check"))
        val web = main.shown().requireView().findViewById<WebView>(R.id.webView)
        assertEquals(BaseURL.radarUrl(), shadowOf(web).lastLoadedUrl)
    }

    /** The login gate: a guest (Skip) stays on home; every other tab asks to log in, and the dialog leads to the login page. */
    @Test
    fun aGuestIsAskedToLogInOnEveryTabButHome() {
        val index = openIndex()
        // Skip opens the main screen without an account.
        index.findViewById<View>(R.id.skipView).performClick()
        val main = harness.followFrom(index) as UserMainActivity
        // Home is left out of the list; every other tab must show the login dialog and leave home
        // showing.
        for (tab in listOf(R.id.searchTabButton, R.id.deliverTabButton, R.id.radarTabButton, R.id.meTabButton)) {
            main.findViewById<View>(tab).performClick()
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            assertTrue(dialog.isShowing && main.shown() is HomeFragment)
            assertEquals(main.getString(R.string.unLoginHint), dialog.findViewById<TextView>(R.id.tvHint).text.toString())
            // Only the Me dialog is confirmed, so at most one login start should be queued once
            // the loop ends.
            if (tab == R.id.meTabButton) dialog.findViewById<View>(R.id.tvConfirm).performClick() else dialog.dismiss()
        }
        // A guest never gets as far as the radar check request.
        assertFalse(asked("radar/check"))
        assertEquals(LoginActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }

    /** KA login opens the B main screen on its home tab, whose unpaid bill reminder leads to the bill's payment page. */
    @Test
    fun kaLoginOpensTheBusinessHomeWhoseUnpaidBillLeadsToItsPaymentPage() {
        val main = businessMain("KA0002", "ka-pass-2")
        // The let with "== true" treats a missing dialog as not yet ready, so the wait covers both
        // the request and the tip appearing.
        until { asked("payment/find/one/unpaid") && ShadowAlertDialog.getLatestAlertDialog()?.let { main.getString(R.string.you_have_unpaid_bill_tips) in harness.visibleTexts(it.window!!.decorView) } == true }
        assertTrue("${main.shown()}", main.shown() is DeliveryHomeFragment)
        // an account without COD sees the COD banner; the record button opens the KA records.
        val home = main.shown().requireView()
        assertTrue(home.findViewById<View>(R.id.cl_tab_nav).isShown)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertNotNull(dialog)
        assertTrue(main.getString(R.string.you_have_unpaid_bill_tips) in harness.visibleTexts(dialog.window!!.decorView))
        // The positive button leads to payment; the short wait lets the web start be queued before
        // webUrl reads it.
        dialog.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        harness.waitFor(Duration.ofMillis(100))
        // The bill number in the URL comes from the backend's unpaid bill for this account.
        assertTrue(webUrl(main).endsWith("/user-ui/#/bill-payment?bill_no=MB-KA0002-202611"))
        home.findViewById<View>(R.id.homeRecords).performClick()
        assertEquals(RecordListIndexFragment::class.java.canonicalName, shadowOf(main).nextStartedActivity.getStringExtra("fragment_class_name"))
        // "ID number" opens the KA user's member barcode, which the counter reads back to this account.
        home.findViewById<View>(R.id.homeIdCode).performClick()
        val barcode = harness.followFrom(main) as FragmentActivity
        assertTrue("${barcode.shown()}", barcode.shown() is BIDBarcodeFragment)
        until { barcode.findViewById<TextView>(R.id.barcodeNumber).text.isNotEmpty() }
        // For a KA user the counter maps the barcode number to the account name, not to a profile
        // id as in the C test.
        assertEquals("KA0002", HomeTabEndpoints.memberOf(barcode.findViewById<TextView>(R.id.barcodeNumber).text.toString().replace(" ", "")))
    }
}

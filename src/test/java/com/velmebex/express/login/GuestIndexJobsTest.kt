/*
 * Drives the guest index that LoginActivity shows after the welcome screen. The tests cover
 * skipping to the customer main screen and switching languages. Each language switch finishes the
 * index and reopens it in the stored locale. They also cover the registration web page, whose
 * client handles app links and whose JavaScript bridge takes page messages. Every test reaches the
 * index through openIndex.
 */
package com.velmebex.express.login

import android.app.Activity
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import com.beldalio.express.launcher.index.LoginActivity
import com.velmebex.configuration.ConfigurationReader
import com.velmebex.express.R
import com.velmebex.express.core.BaseURL
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.start.StartHarness
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.web.WebViewFragment
import language.LanguageStore
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration
import java.util.Locale

/** The guest index (start without a user): skip, language, and the web registration page with its bridge. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuestIndexJobsTest {
    /**
     * JUnit makes a new instance per test, so each test gets its own harness, which stop ends.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Starts the app and launches the launcher intent. It advances 3 s so the welcome activity
     * starts its next activity, then follows it. The cast requires that activity to be the
     * LoginActivity.
     */
    private fun openIndex(): Activity {
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        return harness.followFrom(welcome) as LoginActivity
    }

    @Test
    fun skipOpensTheCustomerMainScreenAndClosesTheIndex() {
        val index = openIndex()
        index.findViewById<View>(R.id.skipView).performClick()
        // Skip must both start the main screen and finish the index itself.
        assertEquals(UserMainActivity::class.java.name, shadowOf(index).nextStartedActivity?.component?.className)
        assertTrue(index.isFinishing)
    }

    @Test
    fun aLanguageButtonStoresTheLocaleAndReopensTheIndexWithItSelected() {
        // Reads the login button's label, so each reopened index can be checked in its language.
        val loginText = { index: Activity -> index.findViewById<TextView>(R.id.loginBtn).text.toString() }
        val index = openIndex()
        index.findViewById<View>(R.id.thaiLanguage).performClick()
        val thai = harness.followFrom(index)!!
        assertEquals("เข้าสู่ระบบ", loginText(thai))
        thai.findViewById<View>(R.id.chineseLanguage).performClick()
        // The Chinese button stores the locale and finishes the index. The reopened one must show
        // that button selected.
        assertEquals(Locale.SIMPLIFIED_CHINESE, LanguageStore.getLocal())
        assertTrue(thai.isFinishing)
        val reopened = harness.followFrom(thai) as LoginActivity
        assertTrue(reopened.findViewById<View>(R.id.chineseLanguage).isSelected)
        assertEquals("登录", loginText(reopened))
        reopened.findViewById<View>(R.id.loginBtn).performClick()
        // The login page's mobile hint shows the stored locale reaches screens opened after the
        // switch.
        assertEquals("手机号码", harness.followFrom(reopened)!!.findViewById<TextView>(R.id.mobileInput).hint.toString())
        reopened.findViewById<View>(R.id.engLanguage).performClick()
        assertEquals(Locale.ENGLISH, LanguageStore.getLocal())
        val english = harness.followFrom(reopened)!!
        assertTrue(english.findViewById<View>(R.id.engLanguage).isSelected)
        assertEquals("Log in", loginText(english))
        // in Lao, the index reads in Lao and the item types of the synced configuration have Lao names
        english.findViewById<View>(R.id.laLanguage).performClick()
        // Only the language is checked, not the country.
        assertEquals("lo", LanguageStore.getLocal().language)
        assertEquals("ເຂົ້າສູ່ລະບົບ", loginText(harness.followFrom(english)!!))
        val types = { ConfigurationReader.instance().getConfigItemListFromJson("article_category").orEmpty().map { it.text } }
        // Polls because the configuration syncs in the background. It needs exactly four types,
        // none with empty text, and the failure message shows the list read.
        assertTrue("${types()}", StartHarness.until { types().size == 4 && types().none { it.isEmpty() } })
    }

    /** "Register" opens the in-app browser at the registration page; a velmebex: link from the page is answered through the bridge. */
    @Test
    fun registerOpensTheWebPageWhoseAppLinksTheBridgeAnswers() {
        val index = openIndex()
        index.findViewById<View>(R.id.registerBtn).performClick()
        val browser = harness.followFrom(index) as FlashWebActivity
        val web = browser.findViewById<WebView>(R.id.webView)
        assertEquals(BaseURL.registerUrl(), shadowOf(web).lastLoadedUrl)

        // True means the client handles the velmebex: link itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(web).webViewClient.shouldOverrideUrlLoading(web, "velmebex://app/deviceFingerprint"))
        harness.waitFor(Duration.ofMillis(100))
        val answer = shadowOf(web).lastLoadedUrl
        // The answer comes back as a javascript: URL calling the success callback with JSON. Under
        // Robolectric the phone model is "robolectric".
        assertTrue(answer, answer.startsWith("javascript:on_fle_deviceFingerprint_success('{") && "\"phoneModel\":\"robolectric\"" in answer)

        val bridge = shadowOf(web).getJavascriptInterface(WebViewFragment.JS_INTERFACE_NAME)
        // Called by reflection because the bridge's class is untyped here. The title message must
        // then show in the browser's recorded texts.
        bridge.javaClass.getMethod("notifyNative", String::class.java).invoke(bridge, """{"type":"title","data":"Sign up"}""")
        assertTrue("Sign up" in harness.record(browser, "register-web"))
    }
}

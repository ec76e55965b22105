package com.velmebex.express.login

import android.app.Activity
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
        until { shadowOf(login).peekNextStartedActivity() != null }
    }

    @Test
    fun smsLoginOpensTheCustomerMainScreenWhoseMeTabOpensSettings() {
        val login = openLogin()
        val texts = harness.record(login, "login")
        assertTrue(login.supportFragmentManager.fragments.any { it is IndexFragment })
        assertTrue("pager tabs: $texts", "Personal account" in texts && "KA account" in texts)
        smsLogin(login, "0917555" + "1234")
        val main = harness.followFrom(login) as UserMainActivity
        val tabs = harness.record(main, "main")
        assertTrue("tabs: $tabs", listOf("Home", "Records", "Deliver", "Radar", "Me").all { it in tabs })
        main.view<View>(R.id.meTabButton).performClick()
        val me = main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }
        assertTrue("0917555" + "1234" in harness.record(main, "me-tab"))
        me.requireView().findViewById<View>(R.id.settings).performClick()
        val settings = harness.followFrom(main) as SettingActivity
        assertTrue(settings.supportFragmentManager.fragments.any { it is SettingsFragment })
        assertTrue("Log out" in harness.record(settings, "settings"))
    }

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
        login.findViewById<androidx.viewpager.widget.ViewPager>(R.id.loginPager).currentItem = 1
        harness.waitFor(Duration.ofMillis(500))
        val page = login.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .first { it is BLoginFragment }.requireView()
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

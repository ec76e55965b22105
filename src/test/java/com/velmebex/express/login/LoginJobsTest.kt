package com.velmebex.express.login

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import androidx.fragment.app.FragmentActivity
import com.beldalio.express.launcher.index.LoginActivity
import com.velmebex.express.R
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

    @Test
    fun smsLoginOpensTheCustomerMainScreen() {
        val login = openLogin()
        val texts = harness.record(login, "login")
        assertTrue(login.supportFragmentManager.fragments.any { it is IndexFragment })
        assertTrue("pager tabs: $texts", "Personal account" in texts && "KA account" in texts)

        val mobile = "0917555" + "1234"
        login.view<EditText>(R.id.mobileInput).setText(mobile)
        login.view<View>(R.id.smsCodeRequestView).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/send_sms_code"))
        val code = AccountEndpoints.smsCode(mobile)
        assertNotNull(code)
        login.view<EditText>(R.id.codeInputEditView).setText(code)
        login.view<CheckBox>(R.id._service_agreement).isChecked = true
        login.view<View>(R.id.loginBtn).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/new_device_login"))
        harness.waitFor(Duration.ofSeconds(1))

        val next = shadowOf(login).nextStartedActivity
        assertEquals(UserMainActivity::class.java.name, next?.component?.className)
    }
}

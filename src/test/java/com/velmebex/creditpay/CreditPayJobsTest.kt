package com.velmebex.creditpay

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ids.FcpApiEntryPoint
import com.velmebex.core.app.ExpressApplication
import com.velmebex.creditpay.api.FcpForeignApi
import com.velmebex.creditpay.api.OpenLoginBody
import com.velmebex.creditpay.login.CreditTokenStore
import com.velmebex.creditpay.login.CreditUserDataService
import com.velmebex.creditpay.utils.ConfigurationUtil
import com.velmebex.express.start.StartHarness
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The credit-pay jobs, each reached as the app reaches it: through FcpForeignApi, which the
 * relogin, the parcel screens and the scheme dispatcher call, and then by the screens' own buttons,
 * against the credit accounts of the backend stand-in (business date 2024-05-15).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreditPayJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun creditLoginKeepsTheSessionAndLogoutEndsIt() {
        val fcp = CreditPay.start(harness)
        fcp.fcpLogin(OpenLoginBody("OU1001", "246810"))
        CreditPay.waitUntil { !CreditTokenStore().getCreditToken().isNullOrEmpty() && ConfigurationUtil.readConfigData() != null }
        val user = CreditUserDataService(ExpressApplication.instance()).getUserInfo()!!
        assertEquals(1, user.config.inWhitelist)
        assertEquals(1, user.flag.fcpFlag)

        fcp.fcpLogout()
        CreditPay.waitUntil { CreditTokenStore().getCreditToken().isNullOrEmpty() }
        assertEquals(null, CreditUserDataService(ExpressApplication.instance()).getUserInfo())
    }

    @Test
    fun creditHomeShowsTheAccount() {
        val home = CreditPay.home(harness, "OU1001", "246810")
        val texts = harness.record(home, "credit-home")
        for (text in listOf("Active", "44,060.00", "Credit limit ฿50,000.00", "Repayment day: 2024-05-25", "To repay: ฿5,050.00")) {
            assertTrue("home shows $text: $texts", text in texts)
        }
    }
}

/** What the credit-pay tests share: the app started, the credit login, waiting for the stand-in's answers. */
object CreditPay {
    fun start(harness: StartHarness): FcpForeignApi {
        harness.start()
        return EntryPointAccessors.fromApplication(ExpressApplication.instance(), FcpApiEntryPoint::class.java).fcpForeignApi()
    }

    /** Logs in to credit pay (as the relogin does) and opens the credit home (as FcpForeignApi.start does). */
    fun home(harness: StartHarness, openUserId: String, pin: String): Activity {
        val fcp = start(harness)
        fcp.fcpLogin(OpenLoginBody(openUserId, pin))
        waitUntil { !CreditTokenStore().getCreditToken().isNullOrEmpty() }
        val caller = caller()
        fcp.start(caller)
        val home = harness.launch(shadowOf(caller).nextStartedActivity)
        waitUntil { texts(home).any { it.startsWith("Credit limit") || it == "Apply for credit" } }
        return home
    }

    /** The screen in front, from which the app's callers open credit pay. */
    fun caller(): Activity = Robolectric.setupActivity(Activity::class.java)

    /** Runs the main looper until the condition holds (the stand-in answers on other threads). */
    fun waitUntil(condition: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("condition not met in time")
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Clicks the view with the text, on the screen, and lets what it starts run. */
    fun click(activity: Activity, text: String) {
        fun find(view: View): View? = when {
            view is TextView && view.text.toString() == text && view.isShown -> view
            view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it)) }
            else -> null
        }
        (find(activity.window.decorView) ?: throw AssertionError("no \"$text\" on ${texts(activity)}")).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }
}

package com.velmebex.express.main

import android.app.Activity
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.express.R
import com.velmebex.express.identify.IdCertificationBizImpl
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.web.FlashWebActivity
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import standin.backend.StaffSide
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/**
 * The Me tab's web rows (balance, promotions, COD calendar), from the start: a user
 * logged in by SMS on the stand-in is taken by the welcome screen to the main screen, whose Me tab
 * shows the balance the stand-in keeps and opens each row's user_ui page.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class MeWebRowsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun post(path: String, body: String): JsonObject {
        val c = URL(harness.backend.root() + path).openConnection() as HttpURLConnection
        c.requestMethod = "POST"
        c.doOutput = true
        c.setRequestProperty("Content-Type", "application/json")
        c.outputStream.use { it.write(body.toByteArray()) }
        return JsonParser.parseString(c.inputStream.reader().readText()).asJsonObject
    }

    /** Start with a logged-in user (as SMS login leaves it) → welcome → main screen → Me tab. */
    private fun meTab(mobile: String = "09175550083", start: Boolean = true): Pair<Activity, View> {
        if (start) harness.start()
        post("/api/user/v1/auth/send_sms_code", """{"mobile":"$mobile"}""")
        val data = post("/api/user/v1/auth/new_device_login",
            """{"mobile":"$mobile","login_verify_type":"1","sms_code":"${StaffSide.smsCode(mobile)}"}""").getAsJsonObject("data")
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), IdCertificationBizImpl.UserEntryPoint::class.java)
            .userCacheService().saveUser(Gson().fromJson(data, UserData::class.java))
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        val main = harness.followFrom(welcome) as UserMainActivity
        main.findViewById<View>(R.id.meTabButton).performClick()
        harness.waitFor(Duration.ofSeconds(1))
        val me = main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }
        return main to me.requireView()
    }

    private fun opens(main: Activity, me: View, row: Int): String {
        me.findViewById<View>(row).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, web.component!!.className)
        return web.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!
    }

    @Test
    fun balanceRowShowsTheAccountsOwnBalanceAndOpensMyBalance() {
        val (main, me) = meTab()
        // the balance comes from the stand-in on the app's own threads
        assertTrue(StartHarness.until { "1,250.50 PHP" in harness.visibleTexts(main.window.decorView) })
        harness.record(main, "me-balance")
        assertTrue(opens(main, me, R.id._balance).endsWith("my-balance"))
        // the next start with another account: its own balance (none is kept for it)
        harness.toBackground()
        val (other, _) = meTab("09175550183", start = false)
        assertTrue(StartHarness.until { "0.00 PHP" in harness.visibleTexts(other.window.decorView) })
    }

    @Test
    fun promotionsRowOpensRebatePromotion() {
        val (main, me) = meTab()
        assertTrue(opens(main, me, R.id.flash_spread).endsWith("rebate-promotion"))
    }

    @Test
    fun codCalendarRowOpensTheCalendar() {
        val (main, me) = meTab()
        assertTrue(opens(main, me, R.id.c_codCalender).endsWith("cod_calender"))
    }
}

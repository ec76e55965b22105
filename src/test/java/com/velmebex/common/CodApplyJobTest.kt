package com.velmebex.common

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.velmebex.common.activity.home.CodApplyActivity
import com.velmebex.express.R
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.express.identify.IdCertificationBizImpl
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
 * Applying for COD: from the start with a user logged in by SMS on the stand-in, the shell
 * activity with CodApplyFragment (as the home tile opens it); "apply" renews the session (device_relogin), caches the
 * renewed user and opens the start-cod web page, whose OK answer enables COD in the cached profile.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CodApplyJobTest {
    private val harness = StartHarness()
    private val mobile = "09175550092"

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

    private fun users() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(),
        IdCertificationBizImpl.UserEntryPoint::class.java).userCacheService()

    private fun idle() = repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }

    @Test
    fun codIsEnabledAfterTheStartCodPageAgrees() {
        harness.start()
        post("/api/user/v1/auth/send_sms_code", """{"mobile":"$mobile"}""")
        val data = post("/api/user/v1/auth/new_device_login",
            """{"mobile":"$mobile","login_verify_type":"1","sms_code":"${StaffSide.smsCode(mobile)}"}""").getAsJsonObject("data")
        users().saveUser(Gson().fromJson(data, UserData::class.java))
        // the start with the cached user: welcome → main screen (its return renews the session first)
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(Duration.ofSeconds(3))
        harness.followFrom(welcome)
        idle()
        val shell = harness.launch(Intent(RuntimeEnvironment.getApplication(), CodApplyActivity::class.java)
            .putExtra("fragment_class_name", CodApplyFragment::class.java.canonicalName).putExtra("params", Bundle()))
        idle()
        val before = users().commonUser()!!.sessionid
        shell.findViewById<View>(R.id.btn_cod_apply).performClick()
        assertTrue(harness.awaitRequest("POST /api/user/v1/auth/device_relogin"))
        idle()
        val web = shadowOf(shell).nextStartedActivityForResult
        assertEquals(FlashWebActivity::class.java.name, web.intent.component!!.className)
        assertTrue(web.intent.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!.endsWith("start-cod"))
        // the session was renewed and the renewed user cached before the page opened
        assertTrue(users().commonUser()!!.sessionid != before)

        shadowOf(shell).receiveResult(web.intent, Activity.RESULT_OK, Intent().putExtra("cod_enable", true))
        assertEquals(true, users().commonUser()!!.profile!!.cod_enabled)
        assertTrue(shell.isFinishing)
    }
}

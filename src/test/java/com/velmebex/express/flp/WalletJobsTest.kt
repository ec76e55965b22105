package com.velmebex.express.flp

import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.R
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.login.FlpLogin
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.start.StartHarness
import com.velmebex.express.web.FlashWebActivity
import app.ids.CacheApiEntryPoint
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowDialog
import standin.backend.AccountEndpoints
import com.google.gson.JsonParser
import java.net.HttpURLConnection
import java.net.Proxy
import java.net.URL
import java.time.Duration

/**
 * The e-wallet, from the start: the SMS login of a user whose profile carries a wallet id
 * and pin opens the wallet session (FlpForeignApi.openLogin); the Me tab then shows the wallet row,
 * which opens the wallet's web page; the settings' logout ends the session (openLogout).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WalletJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun cache() = EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), FlpLogin.FlpLoginEntryPoint::class.java).walletCacheApi()

    /** Start → welcome → guest index → "Log in" → SMS login: the customer main screen. */
    private fun main(mobile: String): FragmentActivity {
        harness.start()
        return harness.smsLogin(mobile)
    }

    @Test
    fun walletSessionFromTheLoginOpensTheWalletRowUntilLogout() {
        val main = main("09175550085")
        assertTrue(harness.awaitRequest("POST /wallet/wallet/open-login"))
        assertTrue(StartHarness.until { cache().getWalletLogin()?.userToken != null })
        val token = cache().getWalletLogin()!!.userToken
        main.findViewById<View>(R.id.meTabButton).performClick()
        harness.waitFor(Duration.ofSeconds(1))
        val me = main.supportFragmentManager.fragments.single { it is MineHomeFragment && it.isVisible }.requireView()
        me.findViewById<View>(R.id.ph_wallet).performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, web.component!!.className)
        assertTrue(web.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!.endsWith("?isApp=true"))

        me.findViewById<View>(R.id.settings).performClick()
        val settings = harness.followFrom(main)!!
        settings.findViewById<View>(R.id.logoutBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tvConfirm).performClick()
        assertTrue(harness.awaitRequest("POST /wallet/wallet/open-logout"))
        assertTrue(StartHarness.until { cache().getWalletLogin() == null })
        // the wallet host ended that session: its token ends nothing any more
        val again = URL(harness.backend.root() + "/wallet/wallet/open-logout").openConnection(Proxy.NO_PROXY) as HttpURLConnection
        again.requestMethod = "POST"
        again.setRequestProperty("Authorization", "Bearer $token")
        assertEquals(4002, JsonParser.parseString(again.inputStream.reader().readText()).asJsonObject.get("code").asInt)
        assertTrue(harness.awaitRequest("POST /api/user/v1/account/sign_out"))
    }

    /** A wallet id with a wrong pin is refused by the wallet host: no session is kept. */
    @Test
    fun walletLoginWithAWrongPinKeepsNoSession() {
        harness.start()
        EntryPointAccessors.fromApplication(RuntimeEnvironment.getApplication(), CacheApiEntryPoint::class.java)
            .flpForeignApi().openLogin(WalletLoginBody("OU-0007", "000000"))
        assertTrue(harness.awaitRequest("POST /wallet/wallet/open-login"))
        harness.waitFor(Duration.ofSeconds(1))
        assertNull(cache().getWalletLogin())
    }
}

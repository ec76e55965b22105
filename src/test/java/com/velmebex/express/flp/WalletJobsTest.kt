package com.velmebex.express.flp

import app.ids.CacheApiEntryPoint
import com.velmebex.express.flp.api.WalletLoginBody
import com.velmebex.express.flp.login.FlpLogin
import com.velmebex.express.start.StartHarness
import dagger.hilt.android.EntryPointAccessors
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * Job 85: the e-wallet session the app opens with the profile's wallet id and pin after a login or
 * relogin (ReLogin -> FlpForeignApi.openLogin), and ends on logout (openLogout).
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class WalletJobsTest {

    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun walletSessionIsKeptUntilLogout() {
        harness.start()
        val app = RuntimeEnvironment.getApplication()
        val wallet = EntryPointAccessors.fromApplication(app, CacheApiEntryPoint::class.java).flpForeignApi()
        val cache = EntryPointAccessors.fromApplication(app, FlpLogin.FlpLoginEntryPoint::class.java).walletCacheApi()

        // a profile without a wallet pin gets no session
        wallet.openLogin(WalletLoginBody("OU-0007", ""))
        assertTrue(harness.awaitRequest("POST /wallet/wallet/open-login"))
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        assertNull(cache.getWalletLogin())

        wallet.openLogin(WalletLoginBody("OU-0007", "482913"))
        while (harness.backend.requests().count { it == "POST /wallet/wallet/open-login" } < 2) harness.waitFor(Duration.ofMillis(50))
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        assertNotNull(cache.getWalletLogin()?.userToken)

        wallet.openLogout()
        assertTrue(harness.awaitRequest("POST /wallet/wallet/open-logout"))
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        assertNull(cache.getWalletLogin())
    }
}

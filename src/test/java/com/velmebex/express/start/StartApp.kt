package com.velmebex.express.start

import com.beldalio.express.launcher.index.AppIndexFragment
import com.beldalio.express.launcher.index.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/**
 * The start command (README): the app starts from its launcher as on a device with no user
 * logged in, shows the welcome screen, and after the welcome delay the entry screen. Each screen
 * is written to target/screens as a PNG with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun startsFromTheLauncherAndReachesTheIndexScreen() {
        harness.start()
        val welcome = harness.launch(harness.launcherIntent())
        harness.record(welcome, "welcome")

        harness.waitFor(Duration.ofSeconds(3))
        assertTrue("the welcome screen closes after its delay", welcome.isFinishing)
        val index = harness.followFrom(welcome)!!
        assertEquals(LoginActivity::class.java, index.javaClass)
        val texts = harness.record(index, "index")
        assertTrue((index as LoginActivity).supportFragmentManager.fragments.any { it is AppIndexFragment })
        for (button in listOf("Log in", "Register", "Skip", "Thai", "English", "Chinese", "Lao")) {
            assertTrue("index screen shows $button: $texts", button in texts)
        }
        // coming to the front synced the client resources with the backend stand-in
        assertTrue(harness.awaitRequest("GET /api/user/v1/configuration/resource"))
    }
}

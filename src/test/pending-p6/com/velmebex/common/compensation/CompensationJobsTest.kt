package com.velmebex.common.compensation

import android.content.Intent
import com.velmebex.common.activity.home.CompensationActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** Job 90: a logged-in user's compensation claims, in progress and done. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompensationJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    @Test
    fun job90_claimListShowsTheUsersClaimInProgress() {
        harness.start()
        RuntimeEnvironment.getApplication().getSharedPreferences("user_file", 0).edit()
            .putString("user", """{"tid":"t1","sessionid":"s-claims","profile":{"id":7,"mobile":"09171234567","country_code":"PH"}}""")
            .commit()
        val claims = harness.launch(
            Intent(RuntimeEnvironment.getApplication(), CompensationActivity::class.java)
                .putExtra("fragment_class_name", CompensationFragment::class.java.canonicalName)
        )
        assertTrue(harness.backend.requests().toString(), harness.awaitRequest("GET /app/api/claim/claim_list"))
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        val texts = harness.record(claims, "claims")
        assertTrue(texts.toString(), texts.any { "P0061000001" in it })
    }
}

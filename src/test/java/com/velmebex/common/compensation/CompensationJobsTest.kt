/*
 * Opens the compensation claims screen after a fresh start and SMS login, then checks the claim
 * list, one claim's detail and the apply button against the requests the test backend recorded.
 * The claims() helper must run first in each test: it starts the harness, logs in, launches the
 * screen and waits for the list request before handing the screen back. Both tests then act on
 * that one activity, and stop() ends the harness after each test so the next one starts clean.
 */
package com.velmebex.common.compensation

import android.content.Intent
import com.velmebex.common.activity.home.CompensationActivity
import com.velmebex.express.start.StartHarness
import org.junit.After
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.velmebex.express.core.BaseURL
import com.velmebex.express.ph.R
import com.velmebex.express.web.FlashWebActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.robolectric.Shadows.shadowOf
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import standin.backend.AccountEndpoints
import java.time.Duration

/** A logged-in user's compensation claims, in progress and done, a claim's steps, and applying. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CompensationJobsTest {
    /**
     * JUnit builds a new test instance for each test, so each test gets its own harness and its
     * own recorded requests.
     */
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Start → guest index → "Log in" → SMS code → the main screen; then the claims page. Nothing in the tree opens
     * CompensationActivity (a home tile in the product): it is opened as its shell's intent names it.
     */
    private fun claims(): android.app.Activity {
        harness.start()
        harness.smsLogin("09171234567")
        // The shell activity learns which fragment to host from the fragment_class_name extra,
        // given as the fragment's canonical name.
        val claims = harness.launch(
            Intent(RuntimeEnvironment.getApplication(), CompensationActivity::class.java)
                .putExtra("fragment_class_name", CompensationFragment::class.java.canonicalName)
        )
        // If the assertion fails, its message is the full list of requests the backend saw, so a
        // missing or misnamed list call shows in the report.
        assertTrue(harness.backend.requests().toString(), harness.awaitRequest("GET /app/api/claim/claim_list"))
        // Twenty rounds of a 50 ms sleep and a 50 ms wait, about two seconds in all, let the list
        // response reach the screen before its texts are read.
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        return claims
    }

    @Test
    fun claimListShowsTheUsersClaimInProgressAndItsSteps() {
        val claims = claims()
        val texts = harness.record(claims, "claims")
        // The check is a substring match, so a text holding the claim number among other words
        // also passes.
        assertTrue(texts.toString(), texts.any { "P0061000001" in it })
        claims.findViewById<View>(R.id._view_compensation).performClick()
        assertTrue(harness.awaitRequest("GET /app/api/claim/claim_detail"))
        repeat(20) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(50)) }
        val detail = harness.record(claims, "claim-detail")
        assertTrue(detail.toString(), detail.any { "Under review" in it })
    }

    @Test
    fun applyingForTheClaimOpensItsPaymentPage() {
        val claims = claims()
        claims.findViewById<View>(R.id._apply_compensation).performClick()
        val web = shadowOf(claims).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, web.component!!.className)
        // The exact match needs the debug user-UI base, the apply-payment path for claim C1001 and
        // claimType=1, in that order.
        assertEquals(BaseURL.user_ui_debug_url + "apply-payment/C1001?claimType=1", web.getStringExtra(FlashWebActivity.WEB_PARAM_URL))
    }
}

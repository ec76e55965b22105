/*
 * Starts the app, logs in by SMS and checks that the Me tab's coupon tile shows the number and
 * total of the account's usable coupons, and that tapping the tile starts the coupon web page. The
 * Me fragment is found by walking every nested child fragment manager, so its depth in the main
 * screen does not matter. idle() gives the tab time to load between the click and the reads.
 */
package com.velmebex.common.coupon

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.widget.tabview.DisplayTabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** From the start (SMS login): the Me tab shows the coupons the account holds and opens their page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CouponJobTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /**
     * Thirty rounds of a 50 ms sleep and a 100 ms wait, up to about four and a half seconds, for
     * the tab's data to arrive.
     */
    private fun idle() = repeat(30) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(100)) }

    /**
     * Depth first: the fragment comes first, then each child's subtree, so fragments at any depth
     * are listed.
     */
    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun theMeTabShowsTheCouponsHeldAndOpensTheirPage() {
        harness.start()
        val main = harness.smsLogin("09175550082") as UserMainActivity
        main.findViewById<View>(R.id.meTabButton).performClick()
        idle()
        // single() fails when no Me fragment or more than one is found.
        val me = main.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<MineHomeFragment>().single()
        val coupons = me.requireView().findViewById<DisplayTabView>(R.id.couponBalance)
        // the account's usable coupons, of 100 and 15 pesos (a third has expired)
        assertEquals("2 coupons, ₱115.00", coupons.tvMiddle.text.toString())
        coupons.performClick()
        val page = shadowOf(main as Activity).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, page.component?.className)
        // Only the end of the URL is checked, so the base address can differ between builds.
        assertTrue(page.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!.endsWith("coupon"))
    }
}

package com.velmebex.common.coupon

import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.google.gson.Gson
import com.velmebex.express.main.MineHomeFragment
import com.velmebex.express.main.ui.UserMainActivity
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
import com.velmebex.express.user.api.common.UserData
import com.velmebex.express.user.common.UserDataServiceFileImpl
import com.velmebex.express.web.FlashWebActivity
import com.velmebex.widget.tabview.DisplayTabView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import java.time.Duration

/** Job 82 from the start: a logged-in user's Me tab shows the coupons held and opens their page. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class CouponJobTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    private fun idle() = repeat(30) { Thread.sleep(50); harness.waitFor(Duration.ofMillis(100)) }

    private fun Fragment.all(): List<Fragment> = listOf(this) + childFragmentManager.fragments.flatMap { it.all() }

    @Test
    fun theMeTabShowsTheCouponsHeldAndOpensTheirPage() {
        harness.start()
        UserDataServiceFileImpl(RuntimeEnvironment.getApplication()).saveUserInfo(Gson().fromJson("""{"tid":"t1","sessionid":"s1",
            "profile":{"id":7,"mobile":"09171234567","country_code":"PH","agreement_list":[],"head_picture_url":""}}""", UserData::class.java))
        val welcome = harness.launch(harness.launcherIntent())
        idle()
        val main = harness.followFrom(welcome) as UserMainActivity
        main.findViewById<View>(R.id.meTabButton).performClick()
        idle()
        val me = main.supportFragmentManager.fragments.flatMap { it.all() }.filterIsInstance<MineHomeFragment>().single()
        val coupons = me.requireView().findViewById<DisplayTabView>(R.id.couponBalance)
        // the stand-in holds two coupons, of 50 and 20 pesos
        assertEquals("2 coupons, ₱70.00", coupons.tvMiddle.text.toString())
        coupons.performClick()
        val page = shadowOf(main as Activity).nextStartedActivity
        assertEquals(FlashWebActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra(FlashWebActivity.WEB_PARAM_URL)!!.endsWith("coupon"))
    }
}

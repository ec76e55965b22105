/*
 * Drives the parcel tracking screens end to end under Robolectric, with a fresh StartHarness per
 * test that is stopped after each one. open() first lets the launcher reach its index screen, then
 * builds WelcomeActivity with a VIEW intent for the link and asserts that it forwards to
 * ParcelQueryActivity, which is then launched. Each test types or links parcel numbers, waits
 * until the harness has seen one GET per number, and uses results() to let the list fill. It then
 * checks the texts that the harness records from the screen.
 */
package com.velmebex.express.parcel

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.beldalio.express.launcher.WelcomeActivity
import com.velmebex.express.parcel.query.ui.CachedViewFragment
import com.velmebex.express.parcel.query.ui.ParcelInquiryFragment
import com.velmebex.express.parcel.query.ui.ParcelQueryActivity
import com.velmebex.express.ph.R
import com.velmebex.express.start.StartHarness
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

/** Parcels tracked by number, from the app's links, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ParcelQueryJobsTest {
    private val harness = StartHarness()

    @After
    fun stop() = harness.stop()

    /** A link opened while the app runs goes through the welcome screen to the screen it names. */
    private fun open(link: String): Activity {
        harness.start()
        // the app runs: the launcher has reached its index screen
        val welcome = harness.launch(harness.launcherIntent())
        harness.waitFor(java.time.Duration.ofSeconds(3))
        harness.followFrom(welcome)
        // The intent is aimed explicitly at WelcomeActivity inside the app's package, so the link
        // is handled by the welcome screen rather than resolved elsewhere.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClassName(StartHarness.PACKAGE, WelcomeActivity::class.java.name)
        val controller = Robolectric.buildActivity(WelcomeActivity::class.java, intent)
        // This is set before setup() drives the lifecycle, so the welcome screen is not the task
        // root, as for a link opened while the app already runs.
        shadowOf(controller.get()).setIsTaskRoot(false)
        // The first activity started during setup() must be the parcel query screen; any other
        // component fails the assertion on the next line.
        val started = shadowOf(controller.setup().get()).nextStartedActivity
        assertEquals(ParcelQueryActivity::class.java.name, started.component!!.className)
        return harness.launch(started)
    }

    /**
     * Polls at most 100 times, idling the main looper and then sleeping 50 ms, so it waits about 5
     * s. It stops once the adapter holds at least count items, and a missing adapter counts as 0.
     * The list is returned even if the count is never reached, so the caller's assertions decide.
     */
    private fun results(screen: Activity, count: Int): RecyclerView {
        val list = screen.findViewById<RecyclerView>(R.id.parcelListRecyclerView)
        for (i in 0 until 100) {
            shadowOf(android.os.Looper.getMainLooper()).idle()
            if ((list.adapter?.itemCount ?: 0) >= count) break
            Thread.sleep(50)
        }
        return list
    }

    @Test
    fun tracksSeveralNumbersTypedInOneQuery() {
        val screen = open("velmebex://fe/parcel_query")
        assertTrue((screen as ParcelQueryActivity).supportFragmentManager.fragments.any { it is CachedViewFragment })
        // two numbers, a repeat in other case, a full-width comma and a number the server doesn't know: three
        // queries, in the order typed; the two parcels, and a footer naming the unknown number
        screen.findViewById<EditText>(R.id.inputPno).setText("P0061000001，p0061000001 P0061000003 P0069999999")
        screen.findViewById<ImageView>(R.id.toInquire).performClick()
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/P0061000001"))
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/P0061000003"))
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/P0069999999"))
        val list = results(screen, 3)
        // Exactly three items, although four numbers are typed: the repeat of P0061000001 adds no
        // row.
        assertEquals(3, list.adapter!!.itemCount)
        val texts = harness.record(screen, "track-parcels")
        assertTrue(texts.toString(), "P0061000001" in texts && texts.any { it.startsWith("P0069999999 not found") })
    }

    @Test
    fun quickInquiryOfTheLinkedNumberShowsItsState() {
        // The number comes in the link's bizparam, and the screen opens the quick inquiry fragment
        // instead of the cached list.
        val screen = open("velmebex://fe/parcel_query?bizparam=P0061000005")
        assertTrue((screen as ParcelQueryActivity).supportFragmentManager.fragments.any { it is ParcelInquiryFragment })
        assertTrue(harness.awaitRequest("GET /api/pub/v1/parcels/P0061000005"))
        // The return value is unused; this only waits for the first row before the texts are
        // recorded.
        results(screen, 1)
        val texts = harness.record(screen, "quick-inquiry")
        assertTrue(texts.toString(), "P0061000005" in texts)
    }
}
